package com.umeng.pro;

import java.io.File;

/**
 * 直播课堂各模块的缓存/日志目录，都在 a（LiveLog.init 设置的 livelog 目录）下
 */
public class LiveLogDirs {
    public static String a = "";

    public static String a() {
        return a;
    }

    public static String b() {
        return a + File.separator + "im";
    }

    public static String c() {
        return a + File.separator + "media";
    }

    public static String d() {
        return a + File.separator + "metrics";
    }

    public static String f() {
        return a + File.separator + "classroom";
    }

    public static String g() {
        return a + File.separator + "whiteboard";
    }
}
