/*
 * Formats epoch milliseconds with a caller-given pattern in the default locale and time zone.
 * ParsePatterns lists accepted date layouts for callers.
 */
package cn.com.pelvitia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static final String[] ParsePatterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "HH:mm", "MM-dd HH:mm"};

    public static String getStringByLong(long time, String pattern) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
