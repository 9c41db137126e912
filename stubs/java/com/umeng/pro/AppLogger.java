// Stand-in for the RTC SDK's own logger (not served here): level-gated lines to android.util.Log, every line also to the printer.
package com.umeng.pro;

import android.util.Log;

/**
 * A call writes to logger only when logLevel is at or below the call's level, then always hands
 * the line to printer, whose default body is empty. For warn and error, LogFormatter folds the
 * throwable into the logged message.
 */
public class AppLogger {

    /** Receives every line, whatever logLevel says; the SDK's file sink is not rebuilt, so none by default. */
    public interface Printer {
        void print(int level, String tag, String msg, Throwable throwable);
    }

    public static int logLevel = Log.DEBUG;

    public static Logger3 logger = new Logger3() {
        @Override
        public int v(String tag, String msg) {
            return Log.v(tag, msg);
        }

        @Override
        public int d(String tag, String msg) {
            return Log.d(tag, msg);
        }

        @Override
        public int i(String tag, String msg) {
            return Log.i(tag, msg);
        }

        @Override
        public int w(String tag, String msg) {
            return Log.w(tag, msg);
        }

        @Override
        public int e(String tag, String msg) {
            return Log.e(tag, msg);
        }

        @Override
        public void flush() {
        }
    };

    public static Printer printer = new Printer() {
        @Override
        public void print(int level, String tag, String msg, Throwable throwable) {
        }
    };

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            logger.d(tag, msg);
        }
        printer.print(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        if (logLevel <= Log.INFO) {
            logger.i(tag, msg);
        }
        printer.print(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        if (logLevel <= Log.WARN) {
            logger.w(tag, LogFormatter.format(msg, throwable));
        }
        printer.print(Log.WARN, tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (logLevel <= Log.ERROR) {
            logger.e(tag, LogFormatter.format(msg, throwable));
        }
        printer.print(Log.ERROR, tag, msg, throwable);
    }
}
