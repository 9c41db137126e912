/*
 * Forwards log and error messages to the single static LogCallback given to setListener; while
 * none is set, both methods drop the message.
 */
package com.lorlanex.android.push;

public class PushLog {
    private static LogCallback listener;

    public static void setListener(LogCallback logCallback) {
        listener = logCallback;
    }

    public static void error(String msg, Throwable t) {
        if (null != listener) {
            listener.error(msg, t);
        }
    }

    public static void log2(String msg) {
        if (null != listener) {
            listener.log(msg);
        }
    }

    public interface LogCallback {
        void log(String msg);

        void error(String msg, Throwable t);
    }
}
