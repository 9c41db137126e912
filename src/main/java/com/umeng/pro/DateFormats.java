package com.umeng.pro;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of HTTP headers.
 */
public class DateFormats {

    /** RFC 1123 dates in GMT, as the Date header carries them. */
    public static final SimpleDateFormat headerDateFormat = createHeaderDateFormat();

    private static SimpleDateFormat createHeaderDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }
}
