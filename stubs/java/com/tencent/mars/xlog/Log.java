// Stand-in for Tencent Mars xlog (not served here, also under the RTC SDK's own package): writes to logcat instead of the xlog file.
package com.tencent.mars.xlog;

public class Log {

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, format(format, args));
    }

    public static void v(String tag, String format, Object... args) {
        android.util.Log.v(tag, format(format, args));
    }

    public static void f(String tag, String format, Object... args) {
        android.util.Log.e(tag, format(format, args));
    }

    /** The xlog appender the lines would go to; logcat here. */
    public static void setLogImp(Xlog imp) {
    }

    public static void appenderFlush(boolean sync) {
    }
}
