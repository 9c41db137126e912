/*
 * Forwards debug, info and warn messages to the logger last passed to setLogger. With no logger
 * set, or after null is set, every message is dropped.
 */
package com.umeng.pro;

/**
 * 高可用模块的日志入口：d 为 debug，i 为 info，w 为 warn；没有设置 logger 时不输出
 */
public class HighAvailableLog {
    private static HighAvailableLogger logger;

    public static void setLogger(HighAvailableLogger l) {
        logger = l;
    }

    public static void d(String tag, String msg) {
        // The field is read once, so the null check and the call below use the same logger.
        HighAvailableLogger l = logger;
        if (l != null) {
            l.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        HighAvailableLogger l = logger;
        if (l != null) {
            l.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        HighAvailableLogger l = logger;
        if (l != null) {
            l.w(tag, msg);
        }
    }
}
