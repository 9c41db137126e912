/*
 * Writes debug and error lines to the Android log under one fixed tag, with the caller's tag as a
 * prefix on each message.
 */
package io.vov.vitamio.utils;

/**
 * 播放器日志，输出到系统日志
 */
public class Log {
    private static final String TAG = "Vitamio";

    public static void d(String tag, String msg) {
        android.util.Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(TAG, tag + ": " + msg);
    }
}
