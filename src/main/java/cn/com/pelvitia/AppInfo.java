/*
 * Holds the installed package's version code and name in static fields that init fills; until init
 * succeeds they stay 0 and "".
 */
package cn.com.pelvitia;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.com.pelvitia.util.LogUtil;

/**
 * The app's version, read from the manifest when the application starts.
 */
public class AppInfo {
    public static int APP_VERSION_CODE;
    public static String APP_VERSION_NAME = "";

    static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            APP_VERSION_CODE = info.versionCode;
            APP_VERSION_NAME = info.versionName;
        } catch (Exception e) {
            // A failed lookup is only logged, and the defaults stay.
            LogUtil.e("AppInfo", "" + e);
        }
    }
}
