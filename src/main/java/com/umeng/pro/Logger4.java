/*
 * Static logging front end that writes each message to two LogFormatter instances, a file logger
 * and a console logger, and returns the console logger's result. Exceptions from the file path are
 * swallowed so they never stop the console write. configure tunes the Xlog file size and alive
 * time and may schedule old-log cleanup.
 */
package com.umeng.pro;

import android.util.Log;

import com.tencent.mars.xlog.Xlog;

public class Logger4 {

    public static LogFormatter consoleLogger = new LogFormatter();
    public static LogFormatter fileLogger = new LogFormatter();

    static {
        // Runs before any logger is used, because configure reads AppContextHolder.getAppContext().
        // Only consoleLogger gets the Xlog sink here. fileLogger starts with no sinks added.
        consoleLogger.loggers.add(XlogLogger.getInstance());
    }

    /**
     * The levels passed differ from the method names: info uses Log.WARN and debug uses Log.INFO.
     */
    public static int info(String tag, String message) {
        try {
            fileLogger.log(Log.WARN, tag, message, null);
        } catch (Exception e) {
        }
        return consoleLogger.log(Log.WARN, tag, message, null);
    }

    public static int debug(String tag, String message) {
        try {
            fileLogger.log(Log.INFO, tag, message, null);
        } catch (Exception e) {
        }
        return consoleLogger.log(Log.INFO, tag, message, null);
    }

    public static int error(String tag, String message) {
        try {
            fileLogger.log(Log.ERROR, tag, message, null);
        } catch (Exception e) {
        }
        return consoleLogger.log(Log.ERROR, tag, message, null);
    }

    public static int errorWithThrowable(String tag, String message, Throwable e) {
        try {
            fileLogger.log(Log.ERROR, tag, message, e);
        } catch (Exception ignored) {
        }
        return consoleLogger.log(Log.ERROR, tag, message, e);
    }

    /**
     * Each setting applies only when it is positive, so zero or a negative value leaves Xlog as it
     * is. Cleanup is scheduled only in the process whose name equals the package name, and it runs
     * 10 seconds later on the other handler.
     */
    public static void configure(long maxFileSizeBytes, int cleanupFilesOlderThanDays, long maxAliveTime) {
        if (maxFileSizeBytes > 0) {
            Xlog.setMaxFileSize(maxFileSizeBytes);
        }
        if (cleanupFilesOlderThanDays > 0) {
            String logPath = XlogLogger.logDir;
            String cachePath = XlogLogger.cacheDir;
            if (AppContextHolder.getAppContext().getPackageName().equalsIgnoreCase(ProcessUtils.getProcessName())) {
                LogCleanupTask cleanupTask = new LogCleanupTask(logPath, cachePath, cleanupFilesOlderThanDays);
                HandlerManager.getOtherHandler().postDelayed(cleanupTask, 10000L);
            }
        }
        if (maxAliveTime > 0) {
            Xlog.setMaxAliveTime(maxAliveTime);
        }
    }
}
