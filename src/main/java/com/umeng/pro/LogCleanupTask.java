/*
 * Clears both directories with one cutoff time computed at the start of run.
 */
package com.umeng.pro;

import java.io.File;

/**
 * Deletes the log files older than the given days from the log and cache directories.
 */
public class LogCleanupTask implements Runnable {
    private final String logPath;
    private final String cachePath;
    private final int days;

    public LogCleanupTask(String logPath, String cachePath, int days) {
        this.logPath = logPath;
        this.cachePath = cachePath;
        this.days = days;
    }

    @Override
    public void run() {
        // Cutoff in epoch milliseconds; the 24L forces long arithmetic, so days = 30 gives
        // 2,592,000,000 ms instead of overflowing int.
        long oldest = System.currentTimeMillis() - days * 24L * 3600L * 1000L;
        clean(logPath, oldest);
        clean(cachePath, oldest);
    }

    private static void clean(String path, long oldest) {
        // A null path, or one that is missing, unreadable or not a directory, yields null and is
        // skipped.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files directly inside the folder are checked; subfolders are not entered
            // and a failed delete is ignored.
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
