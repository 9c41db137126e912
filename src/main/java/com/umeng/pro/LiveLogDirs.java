/*
 * Builds each module's directory path by appending a fixed sub-folder name to the shared rootDir.
 */
package com.umeng.pro;

import java.io.File;

/**
 * 直播课堂各模块的缓存/日志目录，都在 rootDir（LiveLog.init 设置的 livelog 目录）下
 */
public class LiveLogDirs {
    /**
     * Read on every getter call, so paths follow any later change to it; while it is still empty
     * the getters return paths like /im.
     */
    public static String rootDir = "";

    public static String getRootDir() {
        return rootDir;
    }

    public static String getImDir() {
        return rootDir + File.separator + "im";
    }

    public static String getMediaDir() {
        return rootDir + File.separator + "media";
    }

    public static String getMetricsDir() {
        return rootDir + File.separator + "metrics";
    }

    public static String getClassroomDir() {
        return rootDir + File.separator + "classroom";
    }

    public static String getWhiteboardDir() {
        return rootDir + File.separator + "whiteboard";
    }
}
