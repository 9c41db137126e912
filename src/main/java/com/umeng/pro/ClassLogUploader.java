/*
 * Gates log upload on a static started flag and reports the outcome through a callback.
 */
package com.umeng.pro;

import com.zaltenex.edu.LiveLog;

import java.util.List;

/**
 * 课堂日志上传：start() 在课堂初始化时开启，stop() 在退出时关闭；upload() 收集 LiveLog 的日志文件并回调结果。
 * 没有开启或没有日志文件时回调 false。
 */
public class ClassLogUploader {
    private static boolean started;

    public static void start() {
        started = true;
    }

    public static void stop() {
        started = false;
    }

    public static void upload(LogUploadCallback callback, String reason) {
        // Files are listed and logged even when not started, so the warning shows the count in
        // both cases.
        List<String> files = LiveLog.listLogFiles(reason);
        boolean result = started && !files.isEmpty();
        LiveLog.warn("LogUpload", "upload " + files.size() + " files for " + reason + ": " + result);
        // A null callback only skips reporting; the log line is still written.
        if (callback != null) {
            callback.onUploadResult(result);
        }
    }
}
