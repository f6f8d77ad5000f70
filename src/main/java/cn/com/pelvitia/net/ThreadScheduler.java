package cn.com.pelvitia.net;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread; a download to a file already being downloaded is refused.
 */
public class ThreadScheduler {
    private static ThreadScheduler mInstance;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final HashSet<String> mDownloading = new HashSet<String>();

    public static synchronized ThreadScheduler getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadScheduler();
        }
        return mInstance;
    }

    /**
     * Returns false, running nothing, while a download to the same file is running.
     */
    public boolean addTask(final BaseTask task) {
        final String file = task instanceof DownloadTask ? task.mTaskData.filePath : null;
        if (file != null) {
            synchronized (mDownloading) {
                if (!mDownloading.add(file)) {
                    return false;
                }
            }
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    if (file != null) {
                        synchronized (mDownloading) {
                            mDownloading.remove(file);
                        }
                    }
                }
            }
        });
        return true;
    }
}
