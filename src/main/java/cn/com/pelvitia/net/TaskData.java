package cn.com.pelvitia.net;

/**
 * One request: what to ask (url, paramStr, post, filePath) and, once run, its answer (retStatus,
 * resultData; status and progress for downloads).
 */
public class TaskData implements Cloneable {
    public int requestCode;
    public ThreadCallBack callBack;
    public String url;
    public String paramStr;
    public boolean post;
    public Class<?> resultType;
    public String filePath;
    /** A ResStatus code. */
    public int retStatus;
    public String resultData;
    /** Download state: 2 running (with progress 0-100), 3 done, 5 failed. */
    public int status;
    public int progress;
    public int refreshType;

    @Override
    public TaskData clone() {
        try {
            return (TaskData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
