// Stand-in for Tencent Mars xlog's appender (native, not rebuilt here): no log file is opened; the settings are kept.
package com.tencent.mars.xlog;

public class Xlog {
    public static volatile String logDir;
    public static volatile long maxFileSize;
    public static volatile long maxAliveTime;
    public static volatile boolean consoleLogOpen;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        Xlog.logDir = logDir;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static void setMaxAliveTime(long seconds) {
        maxAliveTime = seconds;
    }
}
