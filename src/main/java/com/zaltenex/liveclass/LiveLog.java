/*
 * Static wrapper over HqbLog. LiveClassManager.init calls initLogger to point HqbLog at the app's
 * log path with the debug switch, and the level methods pass the tag and message on unchanged. The
 * f-suffixed variants format first, and on a format error they print the stack trace and log
 * nothing. getLogFiles gathers an app's log paths from HqbLog plus matching SDK files.
 */
package com.zaltenex.liveclass;

import com.zaltenex.hqbase.log.HqbLog;
import com.zaltenex.liveclass.config.LiveClassPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * 日志输出工具类
 */
public class LiveLog {

    protected static void initLogger(final String appId) {
        HqbLog.init(LiveClassPaths.getLogFilePath(appId), DebugFlags.debugEnabled);
    }

    // 返回logger文件列表
    public static List<String> getLogFiles(final String appId) {
        List<String> allFiles = new ArrayList<String>();
        List<String> liveFiles = HqbLog.getLogFiles(LiveClassPaths.getLogFilePath(appId));
        // A null list from HqbLog counts as no files.
        if (liveFiles != null) {
            allFiles.addAll(liveFiles);
        }

        final String yyFilePath = LiveClassPaths.getSdkPath(appId);
        File folder = new File(yyFilePath);
        if (folder.isDirectory()) {
            for (File file : folder.listFiles()) {
                if (file.isFile()) {
                    final String name = file.getName();
                    // Only names with these two prefixes are collected; subfolders fail the isFile
                    // check and are not searched.
                    if (name.startsWith("mediaSdk-trans") || name.startsWith("lorlator-")) {
                        allFiles.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return allFiles;
    }

    public static void debug(final String tag, final String message) {
        HqbLog.d(tag, message);
    }

    /**
     * Example: debugf(tag, "%d", "x") throws IllegalFormatConversionException, a subclass of
     * IllegalFormatException, so only a stack trace is printed.
     */
    public static void debugf(final String tag, final String message, final Object... args) {
        try {
            debug(tag, String.format(message, args));
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    public static void info(final String tag, final String message) {
        HqbLog.i(tag, message);
    }

    public static void infof(final String tag, final String message, final Object... args) {
        try {
            info(tag, String.format(message, args));
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    public static void warn(final String tag, final String message) {
        HqbLog.w(tag, message);
    }

    public static void error(final String tag, final String message) {
        HqbLog.e(tag, message);
    }

    public static void errorf(final String tag, final String message, final Object... args) {
        try {
            error(tag, String.format(message, args));
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }
}
