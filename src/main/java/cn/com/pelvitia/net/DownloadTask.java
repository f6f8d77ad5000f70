/*
 * Streams an HTTP response to a file in 8 KB chunks on the worker thread. It updates status and
 * progress in its TaskData and publishes a copy to the callback as they change. A response other
 * than 200, or any exception, deletes the file and ends with status 5.
 */
package cn.com.pelvitia.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.pelvitia.LibConfigs;
import cn.com.pelvitia.util.LogUtil;

/**
 * Downloads url to filePath, publishing status 2 with each new percent, then 3 when done or 5
 * when it failed.
 */
public class DownloadTask extends BaseTask {

    public DownloadTask(TaskData taskData) {
        super(taskData);
    }

    @Override
    public void run() {
        TaskData data = mTaskData;
        File file = new File(data.filePath);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(data.url).openConnection();
            // LibConfigs.TIMEOUT is a string, parsed as milliseconds for both the connect and read
            // timeouts; a non-number throws and ends as a failure.
            int timeout = Integer.parseInt(LibConfigs.TIMEOUT);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            long done = 0;
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            data.status = 2;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                // Percent is a whole number: 3000 of 12000 bytes gives 25, and with no known
                // length (-1) it stays 0. Publishing only when the value changes keeps the main
                // thread from getting one post per chunk.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != data.progress) {
                    data.progress = progress;
                    publish();
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            data.status = 3;
        } catch (Exception e) {
            LogUtil.e("DownloadTask", data.url + " " + e);
            file.delete();
            data.status = 5;
        }
        publish();
    }
}
