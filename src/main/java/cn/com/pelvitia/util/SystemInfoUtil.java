/*
 * Reports whether the process named after the app's package is marked foreground by the
 * ActivityManager.
 */
package cn.com.pelvitia.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemInfoUtil {

    /**
     * True when the app's process is the one in the foreground.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This list can be null, which the next check handles.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // Only the process whose name equals the package name counts, and the first match
                // decides.
                if (p.processName.equals(context.getPackageName())) {
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // No matching process also gives false.
        return false;
    }
}
