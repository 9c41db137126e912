/*
 * Forwards log calls to HqwxLog only after init has found or created a log directory, so calls
 * before init or after release are dropped silently. init makes livelog under the app's external
 * files directory, stores it in LiveLogDirs.rootDir and initialises HqwxLog with the directory
 * LiveLogDirs.getRootDir returns; release shuts HqwxLog down and clears the flag. The format
 * variants build the message with String.format and print only a stack trace when format and
 * arguments do not match. listLogFiles gathers the absolute paths of plain files directly inside
 * the root, im, classroom, whiteboard and metrics directories and three media subdirectories.
 */
package com.zaltenex.edu;

import android.content.Context;

import com.zaltenex.whiteboard.HqwxLog;
import com.umeng.pro.LiveLogDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * 统一日志接口
 */
public class LiveLog {
    private static boolean enabled = false;
    protected static void init(Context context) {
        File file = new File(context.getExternalFilesDir(null), "livelog");
        if(!file.exists()) {
            file.mkdirs();
        }
        // The created path is stored in LiveLogDirs.a. The directory returned by LiveLogDirs.a() is then checked and
        // created again before logging is enabled.
        LiveLogDirs.rootDir = file.getAbsolutePath();
        String liveDir = LiveLogDirs.getRootDir();
        File dir = new File(liveDir);
        if(!dir.isDirectory()) {
            if(!dir.mkdirs()) {
                dir.mkdirs();
            }
        }
        // If the directory still does not exist, logging stays off and HqwxLog is never
        // initialised.
        if(dir.isDirectory()) {
            enabled = true;
            HqwxLog.init(liveDir);
        }
    }
    public static void info(String tag, String msg) {
        if(enabled) {
            HqwxLog.info(tag, msg);
        }
    }
    public static void warn(String tag, String msg) {
        if(enabled) {
            HqwxLog.warn(tag, msg);
        }
    }
    public static void error(String tag, String msg) {
        if(enabled) {
            HqwxLog.error(tag, msg);
        }
    }
    public static void debug(String tag, String msg) {
        if(enabled) {
            HqwxLog.debug(tag, msg);
        }
    }
    public static void debugFormat(String tag, String format, Object... args) {
        try {
            debug(tag, String.format(format, args));
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }
    public static void infoFormat(String tag, String format, Object... args) {
        try {
            info(tag, String.format(format, args));
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing without a successful init, and a second call is a no-op.
     */
    protected static void release() {
        if(enabled) {
            HqwxLog.release();
            enabled = false;
        }
    }

    public static List<String> listLogFiles(String version) {
        ArrayList<String> files = new ArrayList<>();
        collectFiles(files, LiveLogDirs.getRootDir());
        collectFiles(files, LiveLogDirs.getImDir());
        collectFiles(files, LiveLogDirs.getClassroomDir());
        collectFiles(files, LiveLogDirs.getWhiteboardDir());
        collectFiles(files, LiveLogDirs.getMetricsDir());
        collectFiles(files, LiveLogDirs.getMediaDir() + File.separator +"logs");
        collectFiles(files, LiveLogDirs.getMediaDir() + File.separator +"logs/sclog");
        collectFiles(files, LiveLogDirs.getMediaDir() + File.separator + "agora");
        return files;
    }

    /**
     * Missing paths and non-directories add nothing; only direct children that are regular files
     * are added, in listFiles order.
     */
    private static void collectFiles(List<String> files, String dir) {
        File fileDir = new File(dir);
        if(fileDir.exists()) {
            if(fileDir.isDirectory()) {
                File[] dirFiles = fileDir.listFiles();
                for (File f: dirFiles) {
                    if(f.isFile()) {
                        files.add(f.getAbsolutePath());
                    }
                }
            }
        }
    }
}
