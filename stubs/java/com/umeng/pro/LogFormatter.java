// Stand-in for the RTC SDK's log line formatter (not served here): the message, then the throwable's stack trace if any.
package com.umeng.pro;

import android.util.Log;

public class LogFormatter {

    public static String format(String msg, Throwable throwable) {
        return throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable);
    }
}
