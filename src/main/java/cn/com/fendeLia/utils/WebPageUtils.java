/*
 * Builds JSON text by string formatting, with no escaping of quotes inside values.
 */
package cn.com.fendeLia.utils;

public class WebPageUtils {
    public static String getJsonString(final String key, final String value) {

        return String.format("\"%s\": \"%s\"", key, value);
    }

    /**
     * data becomes the body of an inner object, so it should be key-value text such as the
     * two-argument overload returns; a null data drops the data field.
     */
    public static String getJsonString(String cmd, String time, String data) {
        String str = String.format("{\"cmd\": \"%s\", \"time\" : \"%s\" ,\"data\" : {%s}}", cmd, time, data);
        if (data == null) {
            str = String.format("{\"cmd\": \"%s\", \"time\" : \"%s\"}", cmd, time);
        }
        return str;
    }
}
