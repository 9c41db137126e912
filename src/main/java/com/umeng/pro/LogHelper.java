package com.umeng.pro;

import com.zaltenex.ebook.log.DefaultLogger;
import com.zaltenex.ebook.log.SLog.LogSink;

/**
 * Static logging facade over a replaceable sink.
 */
public class LogHelper {
    private static LogSink logger = new DefaultLogger();

    /**
     * Null is ignored; the current sink stays.
     */
    public static void setLogger(LogSink pLogger) {
        if (pLogger != null) {
            logger = pLogger;
        }

    }

    public static void logInfo(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        logger.d(tag, msg);
    }
}
