package com.lorlanex.android.platform.utils;

public class HtmlUtils {

    /**
     * The fragment without surrounding blanks; null gives "".
     */
    public static String formatHtml(String html) {
        return html == null ? "" : html.trim();
    }
}
