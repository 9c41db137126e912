// Stand-in for the vendor's native live log (hqblog): writes to android.util.Log while initialised.
package com.zaltenex.whiteboard;

import android.util.Log;

public class HqwxLog {
    private static String logDir;

    public static void init(String dir) {
        logDir = dir;
    }

    public static void info(String tag, String msg) {
        if (logDir != null) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logDir != null) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logDir != null) {
            Log.e(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (logDir != null) {
            Log.d(tag, msg);
        }
    }

    public static void release() {
        logDir = null;
    }
}
