/*
 * Activity form of the fragment's paging. Pulling down resets mPageNo to 0 and asks for REFRESH,
 * reaching the end asks for the next page while mPageNo + 1 < mTotalPage, and setData merges the
 * answer into mList. Subclasses override requestData to send the request and pass its answer to
 * onRefreshFinish and setData. Unlike the fragment, initRefreshView leaves mEmptyView and
 * mErrorView for the subclass to set.
 */
package cn.com.pelvitia.ui;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import cn.com.pelvitia.R;
import cn.com.pelvitia.net.ResStatus;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.views.ListNullView;
import cn.com.pelvitia.ui.views.PullToRefreshLayout;

/**
 * A screen with a paged list, the same as BaseRefreshFragment.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRefreshActivity extends BaseActivity {
    public PullToRefreshLayout mPtrl;
    public ListView mListView;
    public BaseRefreshAdapter mAdapter;
    public ArrayList mList = new ArrayList();
    public int mPageNo = 0;
    public int mPageSize = 10;
    public int mTotalPage;
    public int mRefreshType;
    public View mEmptyView;
    public View mErrorView;
    public ListNullView mListNullView;

    public void initRefreshView() {
        // Needs the content view set first, holding views with the ids refresh_view and
        // content_view.
        mPtrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.content_view);
        mPtrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNo = 0;
                requestData(BaseRefreshFragment.REFRESH);
            }

            @Override
            public void onLoadMore() {
                // With mTotalPage 3, pages 0, 1 and 2 load; a pull at page 2 just ends as
                // succeeded.
                if (mPageNo + 1 < mTotalPage) {
                    mPageNo++;
                    requestData(BaseRefreshFragment.LOAD_MORE);
                } else {
                    mPtrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
    }

    public void requestData(int refreshType) {
        mRefreshType = refreshType;
    }

    public void onRefreshFinish(TaskData taskData) {
        mPtrl.refreshFinish(taskData.retStatus == ResStatus.Success
                ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    public void setData(ArrayList list, TaskData taskData) {
        if (list == null) {
            if (taskData.refreshType == BaseRefreshFragment.LOAD_MORE) {
                // Steps back from the page onLoadMore advanced to, so the next pull asks for that
                // page again.
                mPageNo--;
            }
        } else {
            if (taskData.refreshType != BaseRefreshFragment.LOAD_MORE) {
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.list = mList;
            mAdapter.notifyDataSetChanged();
        }
        // An empty list shows mErrorView after a failure and mEmptyView after an empty answer; a
        // non-empty list passes null.
        mPtrl.showNullView(!mList.isEmpty() ? null : list == null ? mErrorView : mEmptyView);
    }
}
