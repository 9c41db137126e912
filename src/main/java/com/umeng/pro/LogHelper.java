/*
 * Sends log calls to one replaceable LogSink, which starts as a DefaultLogger, and maps the media
 * engine's integer-level log callbacks onto it. setLogger ignores null, so the sink is never null,
 * and handlers from getLogHandler use whatever sink is current.
 */
package com.umeng.pro;

import android.util.Log;

import media.engine.core.common.SdkLog;

import com.zaltenex.ebook.log.DefaultLogger;
import com.zaltenex.ebook.log.SLog.LogSink;

public class LogHelper {
    private static LogSink logger = new DefaultLogger();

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

    /**
     * The media engines' log lines, written through this helper's logger by their level.
     */
    public static SdkLog.LogHandler getLogHandler() {
        return new SdkLog.LogHandler() {
            @Override
            public void log(int level, String tag, String msg) {
                // Levels are android.util.Log values: WARN and above (ERROR, ASSERT) go to warn,
                // exactly INFO goes to info, and anything else, such as DEBUG or VERBOSE, goes to
                // debug.
                if (level >= Log.WARN) {
                    logWarn(tag, msg);
                } else if (level == Log.INFO) {
                    logInfo(tag, msg);
                } else {
                    logDebug(tag, msg);
                }
            }
        };
    }
}
