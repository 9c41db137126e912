package com.zaltenex.newclass.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Turns the HTML entities &lt; &gt; &quot; &#39; &nbsp; and &amp; back into characters.
     */
    public static String unescapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
