/*
 * Routes log lines to an optional StatusCallback. logWithLevel drops levels below logLevel, while
 * logDefault always forwards at level 1.
 */
package com.umeng.pro;

public class LogProxy {
    public static StatusCallback logger = null;
    public static int logLevel = 1;

    public static void setLogLevel(int mLogLevel) {
        logLevel = mLogLevel;
    }

    public static void logWithLevel(int level, String log) {
        // The field is read once, so the null check and the call use the same callback even if
        // logger changes concurrently.
        StatusCallback callback = logger;
        if (callback != null && level >= logLevel) {
            callback.onResult(level, log);
        }
    }

    public static void logDefault(String log) {
        StatusCallback callback = logger;
        if (callback != null) {
            callback.onResult(1, log);
        }
    }
}
