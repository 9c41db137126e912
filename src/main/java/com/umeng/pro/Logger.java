/*
 * A static logging facade for tag and message pairs at five levels, plus three variants that carry
 * a Throwable. LogPrinter is the contract, and defaultLogger implements it on top of AppLogger.
 * customLogger is a public static field that is read on every call, so assigning it takes effect
 * on the next log call.
 */
package com.umeng.pro;

import android.util.Log;

import sg.aestron.common.annotation.Keep;

/**
 * Logger 封装
 * - 设置了 customLogger 时转发给它，否则使用 defaultLogger
 */
@Keep
public class Logger {

    /**
     * An implementation assigned to customLogger replaces defaultLogger for every level, so it has
     * to handle all eight methods itself.
     */
    @Keep
    public static interface LogPrinter {

        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);

        void warnThrowable(String tag, String msg, Throwable throwable);

        void errorThrowable(String tag, String msg, Throwable throwable);

        void wtf(String tag, String msg, Throwable throwable);
    }

    public static LogPrinter customLogger;
    /**
     * Most methods delegate to AppLogger's level helpers. warnThrowable and v check
     * AppLogger.logLevel themselves, write to AppLogger.logger, and also pass the record to
     * AppLogger.printer in every case.
     */
    public static final LogPrinter defaultLogger = new LogPrinter() {
        @Override
        public void wtf(String tag, String msg, Throwable tr) {
            AppLogger.warn(tag, msg, tr);
        }

        @Override
        public void errorThrowable(String tag, String msg, Throwable tr) {
            AppLogger.error(tag, msg, tr);
        }

        @Override
        public void warnThrowable(String tag, String msg, Throwable throwable) {
            // Logs at DEBUG level. The console line, with message and throwable joined by
            // LogFormatter, appears only when logLevel is DEBUG or lower. printer receives the
            // record at any level.
            if (AppLogger.logLevel <= Log.DEBUG) {
                AppLogger.logger.d(tag, LogFormatter.format(msg, throwable));
            }
            AppLogger.printer.print(Log.DEBUG, tag, msg, throwable);
        }

        @Override
        public void d(String tag, String msg) {
            AppLogger.debug(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            AppLogger.error(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            AppLogger.info(tag, msg);
        }

        @Override
        public void v(String tag, String msg) {
            // Log.VERBOSE is the lowest Android priority, 2, so this prints only when logLevel is
            // at most 2. printer still gets the record, with a null throwable.
            if (AppLogger.logLevel <= Log.VERBOSE) {
                AppLogger.logger.v(tag, msg);
            }
            AppLogger.printer.print(Log.VERBOSE, tag, msg, null);
        }

        @Override
        public void w(String tag, String msg) {
            AppLogger.warn(tag, msg);
        }
    };

    public static void debug(String tag, String msg) {
        // Every static method below follows this pattern: a non-null customLogger handles the call
        // alone, and defaultLogger runs only when customLogger is null.
        if (customLogger != null) {
            customLogger.d(tag, msg);
            return;
        }
        defaultLogger.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (customLogger != null) {
            customLogger.e(tag, msg);
            return;
        }
        defaultLogger.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (customLogger != null) {
            customLogger.i(tag, msg);
            return;
        }
        defaultLogger.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (customLogger != null) {
            customLogger.v(tag, msg);
            return;
        }
        defaultLogger.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (customLogger != null) {
            customLogger.w(tag, msg);
            return;
        }
        defaultLogger.w(tag, msg);
    }

    public static void warnThrowable(String tag, String msg, Throwable throwable) {
        if (customLogger != null) {
            customLogger.warnThrowable(tag, msg, throwable);
            return;
        }
        defaultLogger.warnThrowable(tag, msg, throwable);
    }

    public static void errorThrowable(String tag, String msg, Throwable throwable) {
        if (customLogger != null) {
            customLogger.errorThrowable(tag, msg, throwable);
            return;
        }
        defaultLogger.errorThrowable(tag, msg, throwable);
    }

    public static void wtfThrowable(String tag, String msg, Throwable throwable) {
        if (customLogger != null) {
            customLogger.wtf(tag, msg, throwable);
            return;
        }
        defaultLogger.wtf(tag, msg, throwable);
    }
}
