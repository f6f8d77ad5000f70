/*
 * Searches articles by the text in the search box and shows the hits as a paged, pull-to-refresh
 * list. The search button resets mPageNo to 0 and calls requestData. requestData sends the
 * url-encoded text with the next page number under request code 20. The callback records the page
 * count and hands the rows to setData. An empty box sends nothing: it only ends the refresh and
 * shows a prompt. Tapping a hit opens the browser screen for that article.
 */
package com.android.jyzw.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.com.pelvitia.net.ResStatus;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.views.ListNullView;
import cn.com.pelvitia.ui.views.PullToRefreshLayout;
import cn.com.pelvitia.util.StringUtil;

import com.android.jyzw.R;
import com.android.jyzw.bean.Article;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.json.ArticleListJson;
import com.android.jyzw.module.adapter.ArticleAdapter;
import com.android.jyzw.module.other.BrowserActivity;

import java.util.ArrayList;

/**
 *文档搜索界面
 */
public class ArticleSearchActivity extends BaseRefreshActivity{
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        
        initRefreshView();
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        
        //默认没数据
        mListNullView = new ListNullView(this);
        // One ListNullView serves as both the empty view and the error view, so a failed search
        // looks the same as a search with no results.
        mEmptyView = mListNullView;
    	mErrorView = mListNullView;
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(mAdapter.list !=null && mAdapter.list.size()>0){
					Article article=(Article)mAdapter.getItem(position);
					// This uses the same url choice as the article list (contentUrl when present,
					// otherwise Article_Url plus the id), but this screen has no video branch.
					String url=UrlConstant.Article_Url+article.id;
					if(!StringUtil.isEmpty(article.contentUrl)){
						url=article.contentUrl;
					}
					startActivity(new Intent(ArticleSearchActivity.this, BrowserActivity.class)
							.putExtra("title", "详情")
							.putExtra("url", url)
							.putExtra("articleId", article.id));
					
				}
			}
		});
        mAdapter=new ArticleAdapter(this);
    	mListView.setAdapter(mAdapter);
    	
    	mList=new ArrayList<>();
    }
    
    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.btn_search:
			// A new search restarts from the first page: mPageNo 0 makes the request ask for
			// page=1.
			mPageNo = 0;
			requestData(0);
			break;
		default:
			break;
		}
	}

    @Override
    public void requestData(int refreshType) {
    	// The base requestData runs before the empty-text check, so it runs even when no request
    	// is sent.
    	super.requestData(refreshType);
    	String searchStr=search.getText().toString();
    	if(!StringUtil.isEmpty(searchStr)){
    		TaskData task = new TaskData();
	    	task.url=UrlConstant.Article_Search_List;
	    	// Uri.encode percent-encodes the text, so spaces or '&' cannot break the parameter
	    	// string; for example "a b" is sent as search=a%20b.
	    	task.paramStr="search="+Uri.encode(searchStr)+"&page="+(mPageNo+1)+"&rows="+mPageSize;
	    	task.requestCode=20;
			task.refreshType=refreshType;
			mRefreshType=refreshType;
			startRequestTask(TASK_URL, task, true, 0);
    	}else{
    		// With no text, the pull-to-refresh is closed as succeeded and no request is made.
    		mPtrl.refreshFinish(PullToRefreshLayout.SUCCEED);
    		showToast("请输入搜索内容");
    	}
    }
    
    @Override
   	public void onResultCallBack(TaskData taskData){
   		if(taskData.requestCode==20){
			onRefreshFinish(taskData);
			if(taskData.retStatus == ResStatus.Success){
				ArticleListJson json=mGson.fromJson(taskData.resultData,ArticleListJson.class);
				// As in the article list, a status other than 1 or missing content leaves the list
				// as it is, while a failed transport passes null to setData.
				if(json !=null && json.header !=null && json.header.status==1){
					if(json.content !=null){
						mTotalPage=json.content.pageCount;
						setData(json.content.rows, taskData);
					}
				}
			}else{
				setData(null, taskData);
			}
    	}
   	}
}
