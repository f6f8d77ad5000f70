package cn.com.pelvitia.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.ThreadCallBack;
import cn.com.pelvitia.net.ThreadScheduler;
import cn.com.pelvitia.net.URLTask;

import com.google.gson.Gson;

/**
 * Base screen: messages sent to mBaseHandler reach handleMessageSecond, and a request started
 * with startRequestTask answers in onResultCallBack, both on the main thread.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /** Task type of startRequestTask: an HTTP request run by URLTask. */
    public static final int TASK_URL = 1;

    public Gson mGson = new Gson();

    public Handler mBaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMessageSecond(msg);
        }
    };

    public void handleMessageSecond(Message msg) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs the request off the main thread; showWait and waitTextId are taken for callers that
     * pass them, and no wait dialog is shown.
     */
    public void startRequestTask(int taskType, TaskData data, boolean showWait, int waitTextId) {
        if (taskType == TASK_URL) {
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
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
