/*
 * Puts a hidden header TextView above one ListView and turns a downward drag at the list's top
 * into a pull. While the pull moves, the header text shows whether it has passed 60 dp, and
 * releasing past that calls onRefresh. Scrolling to the last row calls onLoadMore instead. Both
 * callbacks set mBusy, which blocks further pulls and load-more calls until refreshFinish clears
 * it and hides the header. showNullView swaps the list for another view, and atTop counts a hidden
 * list as being at its top, so pulling still works over that view.
 */
package cn.com.pelvitia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelvitia.R;

/**
 * Holds one ListView: pulling down while the list is at its top asks for a refresh, and reaching
 * the list's end asks for more; refreshFinish ends either. showNullView puts a view in place of
 * the list.
 */
public class PullToRefreshLayout extends LinearLayout implements AbsListView.OnScrollListener {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private TextView mHeader;
    private ListView mListView;
    private View mNullView;
    private OnRefreshListener mListener;
    /**
     * Y of the last ACTION_DOWN; every pull distance is measured from it.
     */
    private float mDownY;
    /**
     * True from the moment onRefresh or onLoadMore is called until refreshFinish.
     */
    private boolean mBusy;
    /**
     * A move must exceed this many pixels before the layout takes the gesture from the list.
     */
    private final int mTouchSlop;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(0, 20, 0, 20);
        mHeader.setVisibility(GONE);
        // Index 0 keeps the header above the XML children, so the first inflated child ends up at
        // index 1.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the first XML child to be a ListView; any other view makes this cast throw.
        mListView = (ListView) getChildAt(1);
        mListView.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void refreshFinish(int result) {
        mBusy = false;
        mHeader.setVisibility(GONE);
    }

    public void showNullView(View view) {
        if (mNullView != null) {
            removeView(mNullView);
        }
        mNullView = view;
        if (view != null) {
            // A view can have only one parent, and addView throws if it already has one, so the
            // view is detached first.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The list is hidden whenever a null view is shown, and passing null brings the list back.
        mListView.setVisibility(view == null ? VISIBLE : GONE);
    }

    private boolean atTop() {
        // True for a hidden or empty list, or when row 0 is first and its top is not above the
        // list's top; a partly scrolled-off row has a negative top.
        return mListView.getVisibility() != VISIBLE || mListView.getChildCount() == 0
                || (mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is recorded here because it goes on to the list, and onTouchEvent may never
        // see it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        // Takes the gesture only for a downward move beyond the slop, at the top, while not busy;
        // after that, later events go to onTouchEvent.
        return !mBusy && ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > mTouchSlop && atTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = ev.getY() - mDownY;
        // At density 2 the threshold is 120 px, so a pull from y 10 to y 400 (390 px) is enough.
        boolean enough = pulled > getResources().getDisplayMetrics().density * 60;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBusy && pulled > 0) {
                    mHeader.setVisibility(VISIBLE);
                    mHeader.setText(enough ? R.string.release_to_refresh : R.string.pull_to_refresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past the threshold starts a refresh and leaves the header showing
                // until refreshFinish. A shorter pull, or one with no listener, just hides the
                // header.
                if (!mBusy && enough && mListener != null) {
                    mBusy = true;
                    mHeader.setText(R.string.refreshing);
                    mListener.onRefresh();
                } else if (!mBusy) {
                    mHeader.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // The last row is in view when first + visible reaches total, for example 8 + 2 >= 10.
        // This is also true when the whole list fits on screen. total > 0 keeps an empty list from
        // triggering.
        if (!mBusy && total > 0 && first + visible >= total && mListener != null) {
            mBusy = true;
            mListener.onLoadMore();
        }
    }
}
