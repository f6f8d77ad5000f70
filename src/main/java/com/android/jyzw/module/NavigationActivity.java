/*
 * Home screen: a scrollable row of channel tabs above a ViewPager holding one ArticleFragment per
 * channel. On resume it loads the label list if no channels are held yet. The callback picks
 * channels from the ids saved in preferences, or from labels with recommend 2 when none are saved.
 * It puts a "推荐" label with id 0 first and rebuilds the tab row, the fragments and the pager
 * adapter. A tab tap moves the pager. A page change recolours the tabs, calls getData on that
 * page's fragment and scrolls its tab toward the centre. RESULT_OK from the channel editor reloads
 * the list.
 */
package com.android.jyzw.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelvitia.net.ResStatus;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseActivity;
import cn.com.pelvitia.ui.BaseRefreshFragment;
import cn.com.pelvitia.ui.FragmentAdapter;
import cn.com.pelvitia.util.LogUtil;
import cn.com.pelvitia.util.PrefeKey;
import cn.com.pelvitia.util.PreferUtil;
import cn.com.pelvitia.util.StringUtil;

import com.android.jyzw.R;
import com.android.jyzw.bean.Label;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.json.LabelListJson;
import com.android.jyzw.utils.CommonRequest;

import java.util.ArrayList;

/**
 * 首页
 *
 */
public class NavigationActivity extends BaseActivity {
	static String TAG="NavigationActivity";
	/**
	 * Request code for the label list; the callback ignores any other code.
	 */
	static final int Task_GetLabelList=4;//获取列表数据

	ViewPager mViewPager;
    FragmentTransaction mFT;
    private LayoutInflater mInflater;
    LinearLayout labelGrid;
    HorizontalScrollView scrollView;
    Label label;
    ArrayList<Label> mLabelList = new ArrayList<Label>();
    /**
     * Entry i of mFragmentList matches tab child i of labelGrid and page i of the pager;
     * selectIndex depends on this alignment.
     */
    ArrayList<BaseRefreshFragment> mFragmentList=new ArrayList<BaseRefreshFragment>();
    View label_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.article_main);
        this.label=(Label)getIntent().getSerializableExtra("label");
        
        label_lay=findViewById(R.id.label_lay);
        mInflater =LayoutInflater.from(this);
        mFT = getSupportFragmentManager().beginTransaction();
        
        labelGrid=(LinearLayout) findViewById(R.id.labelGrid);
        scrollView=(HorizontalScrollView) findViewById(R.id.scrollview);
        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);

        CommonRequest.getInstance().requestCheck();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Loads only while no channels are held, so returning to this screen does not rebuild the
    	// pager, and an unsuccessful first load is retried on the next resume.
    	if(mLabelList==null || mLabelList.size()<=0){
    		loadRecommendLable();
    	}
    }
    
    /**
	 * 加载频道列表信息
	 */
	public void loadRecommendLable() {
		//推荐频道
		TaskData task=new TaskData();
		task.url=UrlConstant.Label_List;
		task.requestCode=Task_GetLabelList;
		// POST with no parameters, answered in onResultCallBack under Task_GetLabelList.
		task.post=true;
		startRequestTask(TASK_URL, task, true, 0);
	}

    @Override
	public void onResultCallBack(TaskData taskData){
    	if(taskData.requestCode==Task_GetLabelList){//文档类别列表
			if(taskData.retStatus == ResStatus.Success){
				LabelListJson json = mGson.fromJson(taskData.resultData, LabelListJson.class);
				// A header status other than 1, or no content, shows a network error toast; a failed transport
				// shows nothing.
				if(json !=null && json.header !=null && json.header.status==1 && json.content !=null){
					// Cleared only after a valid reply, so a previous channel set survives a
					// failed reload.
					mLabelList.clear();
					//默认推荐频道
					String store=PreferUtil.getString(this, PrefeKey.Prefe_File, PrefeKey.Key_RecommendID, "");
					if(!StringUtil.isEmpty(store)){
						// When ids are saved they decide the channels, and channel order follows
						// the server list.
						for (Label l:json.content.list) {
							if(StringUtil.contiansInArray(l.id+"", store, ",")){
								mLabelList.add(l);
							}
						}
					}else{
						for (Label l:json.content.list) {
							if(l.recommend==2){
								mLabelList.add(l);
							}
						}
					}
					
        			//默认第一个是推荐
					Label label_recommend = new Label();
					label_recommend.name="推荐";
					label_recommend.id=0;	
					// The label is inserted at index 0 after filtering, so it is always the first
					// tab and page, and its fragment requests labelId=0.
					mLabelList.add(0, label_recommend);
					
					// Old fragments and tabs are dropped before rebuilding, so indexes restart at
					// 0 and stay aligned.
					mFragmentList.clear();
					labelGrid.removeAllViews();
					if(mLabelList !=null){
						int index=0;
						for (Label l:mLabelList) {
							View view = mInflater.inflate(R.layout.label_grid_item, null);
							TextView name = (TextView) view.findViewById(R.id.name);
							name.setText(l.name);
							// The tab's index is stored as its tag, and onClick reads it back to
							// pick the page.
							name.setTag(index);
							name.setOnClickListener(this);
							labelGrid.addView(view);
							
							ArticleFragment fragment=new ArticleFragment();
							fragment.mLabel=l;
							mFragmentList.add(fragment);
							if(index==0){
								request = l;
							}
							index++;
						}
					}
					mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
					mViewPager.setCurrentItem(0);
					// selectIndex(0) is called directly because the page listener is attached only
					// afterwards, so the setCurrentItem(0) above does not reach it.
					selectIndex(0);
					mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
				}else{
					showToast(R.string.network_error);
				}
			}
    	}
	}
    
    /**
     * Scrolls the tab row so the tab's centre moves to the screen centre. The shift is the tab's x
     * in the window plus half its width minus half the screen width; for example, a 200px tab at
     * x=900 on a 1080px screen scrolls by 900+100−540 = 460px.
     */
    void calLabelLocation(int index){
		View child=labelGrid.getChildAt(index);
		// 获取屏幕信息  
        DisplayMetrics dm =getResources().getDisplayMetrics();   
        int screenWidth = dm.widthPixels;  // 屏幕宽（像素）
        int screenLoc[] = new int[2];
        child.getLocationInWindow(screenLoc);
        int rbWidth=child.getWidth();//tv原始宽度
        scrollView.smoothScrollBy(screenLoc[0]+rbWidth/2-screenWidth/2, 0);
	}
    
    Label request=null;
    /**
     * Colours tab i as selected and every other tab as default, and calls getData on fragment i so
     * the shown page loads. The dimensions read here are only logged, and i must be a valid index
     * into mFragmentList.
     */
    public void selectIndex(int i){
    	int num =labelGrid.getChildCount();
    	for(int j=0;j<num;j++){
    		TextView name = (TextView) labelGrid.getChildAt(j).findViewById(R.id.name);
    		if(i==j){
    			name.setTextColor(getResources().getColor(R.color.comm_blue));
    			int temp=(int) getResources().getDimension(R.dimen.label_txt_size_select);
    			LogUtil.d(TAG,"----------------label_txt_size_select="+temp);
    			BaseRefreshFragment fragment = mFragmentList.get(i);
    			fragment.getData();
    			
    		}else{
    			name.setTextColor(getResources().getColor(R.color.text_default));
    			int temp=(int) getResources().getDimension(R.dimen.label_txt_size_default);
    			LogUtil.d(TAG,"----------------label_txt_size_default="+temp);
    		}
    	}
    	
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.name){
			// A tab tap moves the pager; colouring, loading and scrolling follow from
			// onPageSelected.
			int index=(Integer)v.getTag();
    		Label label=mLabelList.get(index);
    		request=label;
    		LogUtil.d(TAG, "--------index--------="+index);
    		mViewPager.setCurrentItem(index);
		}else if (v.getId() == R.id.add) {
			// Request code 1 pairs with onActivityResult, which reloads the channels only when the
			// editor returns RESULT_OK.
			startActivityForResult(new Intent(this, MenuEditActivity.class), 1);
		}else if(v.getId()==R.id.search){
			startActivity(new Intent(NavigationActivity.this, ArticleSearchActivity.class));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d(TAG, "--------onActivityResult--------resultCode"+resultCode+";requestCode="+requestCode);
		if (resultCode == RESULT_OK) {
			// The editor sets RESULT_OK only when the chosen ids changed, so an unchanged visit
			// keeps the current pages.
			if (requestCode == 1) {
				LogUtil.d(TAG, "--------onActivityResult--------");
				loadRecommendLable();
			}
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Recolours the tabs and loads the page first, then scrolls the selected tab toward
			// the centre.
			selectIndex(position);
			calLabelLocation(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
    }
}
