package cn.com.pelvitia.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Work that ThreadScheduler runs off the main thread; publish hands a copy of the data to the
 * callback on the main thread.
 */
public abstract class BaseTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final TaskData mTaskData;

    public BaseTask(TaskData taskData) {
        mTaskData = taskData;
    }

    protected void publish() {
        final TaskData copy = mTaskData.clone();
        if (copy.callBack != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    copy.callBack.onResult(copy);
                }
            });
        }
    }
}
