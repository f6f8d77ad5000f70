/*
 * Base fragment that keeps its attaching activity as a BaseActivity and returns a view group built
 * by the subclass from onCreateView. It runs URL requests through ThreadScheduler, and results
 * arrive in onResultCallBack on the main thread.
 */
package cn.com.pelvitia.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.ThreadCallBack;
import cn.com.pelvitia.net.ThreadScheduler;
import cn.com.pelvitia.net.URLTask;

import com.google.gson.Gson;

/**
 * Base page: subclasses build mViewGroup, which onCreateView returns; requests answer in
 * onResultCallBack on the main thread.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    public ViewGroup mViewGroup;
    public BaseActivity mBaseActivity;
    public Context mContext;
    public Gson mGson = new Gson();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mBaseActivity = (BaseActivity) activity;
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page shown again keeps its views: take them from the container they were in.
        if (mViewGroup != null && mViewGroup.getParent() != null) {
            ((ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
        }
        // Returns null while mViewGroup is unset, so the fragment then has no view.
        return mViewGroup;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only BaseActivity.TASK_URL starts anything; other types are ignored, and showWait and
     * waitTextId are not used.
     */
    public void startRequestTask(int taskType, TaskData data, boolean showWait, int waitTextId) {
        if (taskType == BaseActivity.TASK_URL) {
            // Replaces any callback already in data. addTask returns true here, because it refuses
            // only duplicate downloads.
            data.callBack = new ThreadCallBack() {
                @Override
                public void onResult(TaskData taskData) {
                    onResultCallBack(taskData);
                }
            };
            ThreadScheduler.getInstance().addTask(new URLTask(data));
        }
    }

    public void onResultCallBack(TaskData taskData) {
    }

    public void showToast(int resId) {
        // mContext is set in onAttach, so both toasts need the fragment to be attached.
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
