/*
 * Shows one label's articles as a paged, pull-to-refresh list and opens the article the user taps.
 * The hosting screen must set mLabel before requestData runs, because the request reads its id.
 * requestData asks for the next page (mPageNo+1) under request code 20. onResultCallBack handles
 * only that code: it records the page count and passes the rows to the base class's setData. A tap
 * opens the video screen when the article has a video url, and the browser screen otherwise.
 */
package com.android.jyzw.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.pelvitia.net.ResStatus;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.BaseActivity;
import cn.com.pelvitia.ui.BaseRefreshFragment;
import cn.com.pelvitia.util.StringUtil;

import com.android.jyzw.R;
import com.android.jyzw.bean.Article;
import com.android.jyzw.bean.Label;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.json.ArticleListJson;
import com.android.jyzw.module.adapter.ArticleAdapter;
import com.android.jyzw.module.other.BrowserActivity;

/**
 *文章列表
 */
public class ArticleFragment extends BaseRefreshFragment { 
	static final String TAG="ArticleFragment";
	public Label mLabel;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * 创建主视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Returns null when there is no container. The layout is inflated and wired only on the
    	// first call, so later calls reuse mViewGroup and its listeners.
    	View view=null;
    	if(container!=null){
	        if (mViewGroup == null){
	        	mViewGroup = (ViewGroup) inflater.inflate(R.layout.refresh_layout, null);
	        	setupViews();
	        }
	        view= super.onCreateView(inflater, container, savedInstanceState);
    	}
    	return view;
    }
    
    /**
     * 初始化控件
     */
    private void setupViews() {
    	initRefreshView();
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(mAdapter.list !=null && mAdapter.list.size()>0){
					Article article=(Article)mAdapter.getItem(position);
					// The detail url defaults to Article_Url plus the id, and a non-empty
					// contentUrl replaces it.
					String url=UrlConstant.Article_Url+article.id;
					if(!StringUtil.isEmpty(article.contentUrl)){
						url=article.contentUrl;
					}
					String[] urlArry=null;
					if(!StringUtil.isEmpty(article.imgUrls)){
						// The pipe is escaped because split takes a regex; for example
						// "a.jpg|b.jpg" gives two entries, and the first one becomes the video's
						// image.
						urlArry=article.imgUrls.split("\\|");
					}
					if(!StringUtil.isEmpty(article.videoUrl)){//跳入视屏播放界面
						String videoUrl=article.videoUrl;
						// Relative video paths are prefixed with File_Base_Url; anything starting
						// with "http" (https included) is kept as it is.
						if(!videoUrl.startsWith("http")){
							videoUrl=UrlConstant.File_Base_Url+videoUrl;
						}
						String imgUrl="";
						if(urlArry !=null && urlArry.length>0){
							imgUrl=urlArry[0];
						}
						// The flag is joined with '&', so the page url is treated as already
						// having a query string.
						url=url+"&showTitle=show";
						startActivity(new Intent(mBaseActivity, NewVideoTwoActivity.class)
								.putExtra("title", "详情")
								.putExtra("url", url)
								.putExtra("videoUrl", videoUrl)
								.putExtra("imgUrl", imgUrl));
					}else{//跳入文章浏览界面
						startActivity(new Intent(mBaseActivity, BrowserActivity.class)
								.putExtra("title", "详情")
								.putExtra("url", url)
								.putExtra("articleId", article.id));
					}
				}
			}
		});
        mAdapter=new ArticleAdapter(mContext);
    	mListView.setAdapter(mAdapter);
    }
    
    @Override
    public void requestData(int refreshType) {
    	TaskData task = new TaskData();
    	task.url=UrlConstant.Article_List;
    	// Pages are requested 1-based: with mPageNo 0 and mPageSize 10 the query is
    	// labelId=<id>&page=1&rows=10. mLabel must be non-null here.
    	task.paramStr="labelId="+mLabel.id+"&page="+(mPageNo+1)+"&rows="+mPageSize;
    	task.requestCode=20;
		task.refreshType=refreshType;
		mRefreshType=refreshType;
		startRequestTask(BaseActivity.TASK_URL, task, true, 0);
    }
    
    @Override
	public void onResultCallBack(TaskData taskData){
		if(taskData.requestCode==20){
			// onRefreshFinish runs first, whatever the outcome of the checks below.
			onRefreshFinish(taskData);
			if(taskData.retStatus == ResStatus.Success){
				ArticleListJson json=mGson.fromJson(taskData.resultData,ArticleListJson.class);
				// A parsed body with a header status other than 1, or with no content, leaves the
				// list untouched; only a failed request passes null to setData.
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
