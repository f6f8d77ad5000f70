package cn.com.pelvitia.util;

import java.io.File;

import cn.com.pelvitia.BasicApplication;

public class FilePathManager {

    /**
     * The app's folder for downloads, created when missing; ends with a separator.
     */
    public static String getFilePath() {
        File dir = BasicApplication.mCon.getExternalFilesDir(null);
        if (dir == null) {
            dir = BasicApplication.mCon.getFilesDir();
        }
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
