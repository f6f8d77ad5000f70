/*
 * Reads and writes a single string key in a named private SharedPreferences file.
 */
package cn.com.pelvitia.util;

import android.content.Context;

public class PreferUtil {

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveString(Context context, String file, String key, String value) {
        // commit writes before returning, so a read right after sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
