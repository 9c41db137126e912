package com.zaltenex.newclass.utils;

/**
 * The window around a live lesson in which its room can be entered: the times are in
 * milliseconds.
 */
public class LiveRoomLauncher {

    private static final long HALF_HOUR = 30 * 60 * 1000L;
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    public static long subtractTwoHours(long time) {
        return time - 2 * ONE_HOUR;
    }

    public static long subtractHalfHour(long time) {
        return time - HALF_HOUR;
    }

    public static long addOneHour(long time) {
        return time + ONE_HOUR;
    }

    /**
     * The end of the window after a lesson ends: one hour later.
     */
    public static long addHourOffset(long time) {
        return time + ONE_HOUR;
    }
}
