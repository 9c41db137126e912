package com.umeng.pro;

import com.zaltenex.edu.LiveLog;

import java.util.List;

/**
 * 课堂日志上传：b() 在课堂初始化时开启，c() 在退出时关闭；a() 收集 LiveLog 的日志文件并回调结果。
 * 没有开启或没有日志文件时回调 false。
 */
public class ClassLogUploader {
    private static boolean started;

    public static void b() {
        started = true;
    }

    public static void c() {
        started = false;
    }

    public static void a(LogUploadCallback callback, String reason) {
        List<String> files = LiveLog.listLogFiles(reason);
        boolean result = started && !files.isEmpty();
        LiveLog.warn("LogUpload", "upload " + files.size() + " files for " + reason + ": " + result);
        if (callback != null) {
            callback.a(result);
        }
    }
}
