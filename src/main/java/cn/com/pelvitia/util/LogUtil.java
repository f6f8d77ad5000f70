/*
 * Thin wrappers over android.util.Log that drop every message unless LibConfigs.DEBUG is true.
 */
package cn.com.pelvitia.util;

import android.util.Log;

import cn.com.pelvitia.LibConfigs;

/**
 * Logs only while LibConfigs.DEBUG is set.
 */
public class LogUtil {

    /**
     * The caller still builds msg even when DEBUG is off.
     */
    public static void d(String tag, String msg) {
        if (LibConfigs.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LibConfigs.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LibConfigs.DEBUG) {
            Log.e(tag, msg);
        }
    }
}
