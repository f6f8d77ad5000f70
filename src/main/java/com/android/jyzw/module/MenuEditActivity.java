/*
 * Lets the user choose which labels appear as channels by moving them between two grids. gridView1
 * (drugMenuAdapter) holds the chosen labels and gridView2 (menuAdapter) holds the rest; tapping a
 * label moves it to the other grid. The label list is loaded once on create. The initial choice
 * comes from the ids saved in preferences, or from labels with recommend 2 when nothing is saved.
 * On leaving through the left title button or Back, the chosen ids are joined with commas. Only if
 * that string differs from the one captured after loading is it saved and RESULT_OK set.
 */
package com.android.jyzw.module;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.pelvitia.net.ResStatus;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseTitleActivity;
import cn.com.pelvitia.util.LogUtil;
import cn.com.pelvitia.util.PrefeKey;
import cn.com.pelvitia.util.PreferUtil;
import cn.com.pelvitia.util.StringUtil;

import com.android.jyzw.R;
import com.android.jyzw.bean.Label;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.json.LabelListJson;
import com.android.jyzw.module.adapter.DrugMenuAdapter;
import com.android.jyzw.module.adapter.MenuAdapter;

import java.util.ArrayList;

public class MenuEditActivity extends BaseTitleActivity {
	public static String TAG = "MenuEditActivity";
	GridView gridView1, gridView2;
	DrugMenuAdapter drugMenuAdapter;
	MenuAdapter menuAdapter;
	/**
	 * list1 feeds the chosen grid and list2 the other grid. After loading, the adapters hold these
	 * same list objects, so moves edit them in place.
	 */
	ArrayList<Label> list1 = new ArrayList<Label>(), list2 = new ArrayList<Label>();

	static final int Task_GetLabelList = 1;// 获取列表数据

	/**
	 * Holds the comma-joined ids of the chosen labels right after loading; leaving compares
	 * against it to decide whether to save.
	 */
	String begin = "";// 记录初始值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_edit);
		loadTitileView();
		setTitle("频道选择");
		setRightVisibily(View.GONE);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		gridView2 = (GridView) findViewById(R.id.gridView2);
		drugMenuAdapter = new DrugMenuAdapter(this);
		menuAdapter = new MenuAdapter(this);
		gridView1.setAdapter(drugMenuAdapter);
		gridView2.setAdapter(menuAdapter);
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The label is removed by position and appended to the other grid's list, so a
				// moved label always lands at the end. Both grids are then notified.
				Label m = (Label) drugMenuAdapter.list.get(position);
				drugMenuAdapter.list.remove(position);
				menuAdapter.list.add(m);
				drugMenuAdapter.notifyDataSetChanged();
				menuAdapter.notifyDataSetChanged();

			}
		});

		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Label m = (Label) menuAdapter.list.get(position);
				drugMenuAdapter.list.add(m);
				menuAdapter.list.remove(position);
				drugMenuAdapter.notifyDataSetChanged();
				menuAdapter.notifyDataSetChanged();

			}
		});
		loadLable();
	}

	/**
	 * 加载频道列表信息
	 */
	public void loadLable() {
		// 推荐频道
		TaskData task = new TaskData();
		task.url = UrlConstant.Label_List;
		task.requestCode = Task_GetLabelList;
		// Sent as POST with no parameters; the reply comes back to onResultCallBack under
		// Task_GetLabelList.
		task.post = true;
		startRequestTask(TASK_URL, task, true, 0);
	}

	@Override
	public void onLeftButtonClickListener(View v) {
		// Joins the chosen ids in grid order, so order matters: with begin "3,7,9", moving label 3
		// out and back gives "7,9,3", which differs from begin and is saved.
		StringBuffer sb = new StringBuffer();
		if (drugMenuAdapter.list != null && drugMenuAdapter.list.size() > 0) {
			for (int i = 0; i < drugMenuAdapter.list.size(); i++) {
				Label l = (Label) drugMenuAdapter.list.get(i);
				sb.append("" + l.id);
				if (i != drugMenuAdapter.list.size() - 1) {
					sb.append(",");
				}
			}
		}
		LogUtil.d(TAG, "------onLeftButtonClickListener-------sb=" + sb.toString() + ";begin=" + begin);
		if (!sb.toString().equals(begin)) {
			// The save and RESULT_OK happen only on a change; NavigationActivity reloads its
			// channels on RESULT_OK for request 1.
			PreferUtil.saveString(this, PrefeKey.Prefe_File, PrefeKey.Key_RecommendID, sb.toString());
			setResult(RESULT_OK, getIntent());
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back runs the same save-if-changed steps as the left button before finishing.
			StringBuffer sb = new StringBuffer();
			if (drugMenuAdapter.list != null && drugMenuAdapter.list.size() > 0) {
				for (int i = 0; i < drugMenuAdapter.list.size(); i++) {
					Label l = (Label) drugMenuAdapter.list.get(i);
					sb.append("" + l.id);
					if (i != drugMenuAdapter.list.size() - 1) {
						sb.append(",");
					}
				}
			}
			LogUtil.d(TAG, "------onLeftButtonClickListener-------sb=" + sb.toString() + ";begin=" + begin);
			if (!sb.toString().equals(begin)) {
				PreferUtil.saveString(this, PrefeKey.Prefe_File, PrefeKey.Key_RecommendID, sb.toString());
				setResult(RESULT_OK, getIntent());
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResultCallBack(TaskData taskData) {
		if (taskData.requestCode == Task_GetLabelList) {// 文档类别列表
			if (taskData.retStatus == ResStatus.Success) {
				LabelListJson json = mGson.fromJson(taskData.resultData, LabelListJson.class);
				// A missing header or content, or a status other than 1, leaves the grids as they
				// are.
				if (json == null || json.header == null || json.header.status != 1 || json.content == null) {
					return;
				}
				// This first split uses recommend == 2 as the default choice; it is the final
				// split only when no ids are saved.
				for (Label l : json.content.list) {
					if (l.recommend == 2) {
						list1.add(l);
					} else {
						list2.add(l);
					}
				}
				String store = PreferUtil.getString(this, PrefeKey.Prefe_File, PrefeKey.Key_RecommendID, "");
				if (StringUtil.isEmpty(store)) {
					drugMenuAdapter.list = list1;
					menuAdapter.list = list2;
				} else {
					// With saved ids, the default split is discarded and rebuilt: a label is
					// chosen when contiansInArray matches its id against the saved string with ','
					// as the separator.
					list1.clear();
					list2.clear();
					for (Label l : json.content.list) {
						if (StringUtil.contiansInArray(l.id + "", store, ",")) {
							list1.add(l);
						} else {
							list2.add(l);
						}
					}
					// Chosen labels keep the server's order, not the saved order.
					drugMenuAdapter.list = list1;
					menuAdapter.list = list2;
				}
				// begin is built from list1 the same way the exit handlers build their string, so
				// leaving an untouched screen compares equal and saves nothing.
				StringBuffer temp = new StringBuffer();
				if (list1 != null && list1.size() > 0) {
					for (int i = 0; i < list1.size(); i++) {
						Label l = (Label) list1.get(i);
						temp.append("" + l.id);
						if (i != list1.size() - 1) {
							temp.append(",");
						}
					}
				}

				begin = temp.toString();
				LogUtil.d(TAG, "-------------store=" + store + ";begin=" + begin);
				drugMenuAdapter.notifyDataSetChanged();
				menuAdapter.notifyDataSetChanged();
			}
		}
	}
}
