package com.android.jyzw.utils;

public class UtilTools {

    /**
     * Drops HTML tags and entities, e.g. "<p>a&nbsp;b</p>" gives "a b".
     */
    public static String removeHtmlTag(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").replaceAll("&[a-zA-Z#0-9]+;", "");
    }

    /**
     * Drops spaces, tabs and line breaks and keeps at most max characters.
     */
    public static String replaceBlank(String text, int max) {
        String str = text == null ? "" : text.replaceAll("\\s+", "");
        return str.length() > max ? str.substring(0, max) : str;
    }
}
