/*
 * Sends info and error logs to an optional pluggable Logger under the tag HttpDns; until setLogger
 * is called, every log call does nothing.
 */
package com.zaltenex.android.hqdns;

public class Log2 {
    public static void setLogger(Logger logger) {
        Log2.logger = logger;
    }

    public interface Logger {
        void info(String tag, String msg);

        void error(String tag, Throwable throwable);
    }

    private static Logger logger;
    public static void logInfo(String msg) {
        if (logger != null) {
            logger.info("HttpDns", msg);
        }
    }

    public static void logError(Throwable t) {
        if (logger != null) {
            logger.error("HttpDns", t);
        }
    }
}
