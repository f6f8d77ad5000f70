/*
 * Sends one HTTP request on the worker thread and stores the outcome in its TaskData. On 200 the
 * body goes to resultData as UTF-8 text with ResStatus.Success; another code gives ResStatus.FAIL,
 * and any throw gives ResStatus.Error_Exception. publish then hands a copy to the callback in
 * every case.
 */
package cn.com.pelvitia.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.pelvitia.LibConfigs;
import cn.com.pelvitia.util.LogUtil;
import cn.com.pelvitia.util.StringUtil;

/**
 * GET url?paramStr, or POST paramStr when post is set, with paramStr's values already URL-encoded;
 * the body goes to resultData.
 */
public class URLTask extends BaseTask {

    public URLTask(TaskData taskData) {
        super(taskData);
    }

    @Override
    public void run() {
        TaskData data = mTaskData;
        try {
            String params = StringUtil.isEmpty(data.paramStr) ? "" : data.paramStr;
            String url = data.url;
            if (!data.post && !StringUtil.isEmpty(params)) {
                // Joins with & when the URL already has a query: "a/b?x=1" with "y=2" gives
                // "a/b?x=1&y=2".
                url += (url.contains("?") ? "&" : "?") + params;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            int timeout = Integer.parseInt(LibConfigs.TIMEOUT);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (data.post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                // The body is written as raw UTF-8 bytes, and no content type is set here.
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                data.resultData = read(conn.getInputStream());
                data.retStatus = ResStatus.Success;
            } else {
                data.retStatus = ResStatus.FAIL;
            }
            conn.disconnect();
        } catch (Exception e) {
            LogUtil.e("URLTask", data.url + " " + e);
            data.retStatus = ResStatus.Error_Exception;
        }
        publish();
    }

    /**
     * Reads to the end and closes the stream, then decodes all the bytes at once, so a multi-byte
     * character split across two 4 KB reads stays whole.
     */
    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
