package media.engine.core.common;

import android.util.Log;

/**
 * The media engines' Java log: lines go to android.util.Log, debug lines only when debugging is
 * on. The native engines write their own lines to the handler given to them.
 */
public final class SdkLog {

    /**
     * Receives the native engines' log lines.
     */
    public interface LogHandler {
        void log(int level, String tag, String msg);
    }

    public static final Object logLock = new Object();
    public static LogHandler logHandler;
    private static volatile boolean debug;

    private SdkLog() {
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable);
    }
}
