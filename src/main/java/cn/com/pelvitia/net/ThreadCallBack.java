package cn.com.pelvitia.net;

public interface ThreadCallBack {
    /**
     * Called on the main thread with the task's answer.
     */
    void onResult(TaskData taskData);
}
