package cn.com.pelvitia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import cn.com.pelvitia.R;
import cn.com.pelvitia.net.ResStatus;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.views.ListNullView;
import cn.com.pelvitia.ui.views.PullToRefreshLayout;

/**
 * A page with a paged list: mPageNo counts from 0, pulling down reloads page 0 and reaching the
 * end asks for the next page while mPageNo + 1 < mTotalPage. Subclasses send requestData's
 * request and hand the answer to onRefreshFinish and setData.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRefreshFragment extends BaseFragment {
    public static final int REFRESH = 0;
    public static final int LOAD_MORE = 1;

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
    private boolean mWaitData;

    /**
     * Finds refresh_view and content_view in mViewGroup.
     */
    public void initRefreshView() {
        mPtrl = (PullToRefreshLayout) mViewGroup.findViewById(R.id.refresh_view);
        mListView = (ListView) mViewGroup.findViewById(R.id.content_view);
        mListNullView = new ListNullView(mContext);
        mEmptyView = mListNullView;
        mErrorView = mListNullView;
        mPtrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNo = 0;
                requestData(REFRESH);
            }

            @Override
            public void onLoadMore() {
                if (mPageNo + 1 < mTotalPage) {
                    mPageNo++;
                    requestData(LOAD_MORE);
                } else {
                    mPtrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
    }

    public void requestData(int refreshType) {
        mRefreshType = refreshType;
    }

    /**
     * Loads the first page once; before the page's view exists, it loads as soon as it does.
     */
    public void getData() {
        if (mList.isEmpty()) {
            if (mPtrl == null) {
                mWaitData = true;
            } else {
                mPageNo = 0;
                requestData(REFRESH);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mWaitData) {
            mWaitData = false;
            getData();
        }
    }

    public void onRefreshFinish(TaskData taskData) {
        mPtrl.refreshFinish(taskData.retStatus == ResStatus.Success
                ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
    }

    /**
     * list null means the request failed: a failed next page is asked again next time, and an
     * empty list shows mErrorView. Otherwise the rows replace the list, or follow it for
     * LOAD_MORE, and an empty result shows mEmptyView.
     */
    public void setData(ArrayList list, TaskData taskData) {
        if (list == null) {
            if (taskData.refreshType == LOAD_MORE) {
                mPageNo--;
            }
        } else {
            if (taskData.refreshType != LOAD_MORE) {
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.list = mList;
            mAdapter.notifyDataSetChanged();
        }
        mPtrl.showNullView(!mList.isEmpty() ? null : list == null ? mErrorView : mEmptyView);
    }
}
