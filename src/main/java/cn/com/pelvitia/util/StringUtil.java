package cn.com.pelvitia.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when value is one of the items of joined, e.g. ("7", "3,7,9", ",").
     */
    public static boolean contiansInArray(String value, String joined, String separator) {
        if (isEmpty(joined)) {
            return false;
        }
        for (String item : joined.split(separator)) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
