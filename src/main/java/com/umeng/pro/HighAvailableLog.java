package com.umeng.pro;

/**
 * 高可用模块的日志入口：a 为 debug，b 为 info，c 为 warn；没有设置 logger 时不输出
 */
public class HighAvailableLog {
    private static HighAvailableLogger logger;

    public static void a(HighAvailableLogger l) {
        logger = l;
    }

    public static void a(String tag, String msg) {
        HighAvailableLogger l = logger;
        if (l != null) {
            l.d(tag, msg);
        }
    }

    public static void b(String tag, String msg) {
        HighAvailableLogger l = logger;
        if (l != null) {
            l.i(tag, msg);
        }
    }

    public static void c(String tag, String msg) {
        HighAvailableLogger l = logger;
        if (l != null) {
            l.w(tag, msg);
        }
    }
}
