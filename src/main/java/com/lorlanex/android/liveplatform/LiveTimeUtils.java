/*
 * Static helpers that decide whether a live class is open, using a window from 30 minutes before a
 * time to one hour after a time, all in epoch milliseconds.
 */
package com.lorlanex.android.liveplatform;

public class LiveTimeUtils {

    /**
     * 开课前0.5小时至上课后1小时，视为直播课程正在上课期间
     *
     * @param start_time 上课开始时间
     * @param end_time   上课结束时间
     * @return true, 直播课程正在上课期间；false，直播课程不在上课期间
     */
    public static boolean isLive(long start_time, long end_time) {
        // 允许早到半小时
        long canLiveTimeStart = start_time - 30 * 60 * 1000;
        // 允许晚走一小时
        long canLiveTimeEnd = end_time + 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        // Both bounds are inclusive: for a class from 10:00 to 11:00 this is true from 9:30
        // through exactly 12:00.
        if (currentTime >= canLiveTimeStart && currentTime <= canLiveTimeEnd) {
            return true;
        }
        return false;
    }

    public static boolean isWithinLiveWindow(long start_time, long end_time) {
        long currentTime = System.currentTimeMillis();
        // Same window as isLive, but the end is exclusive, so at exactly one hour past end_time
        // this returns false.
        return currentTime >= getLiveStartDeadline(start_time)
                && currentTime < getLiveEndDeadline(end_time);
    }

    public static boolean hasLiveEnded(long start_time) {
        // Measured from the argument given: the class counts as ended once the current time is
        // more than one hour past it.
        return System.currentTimeMillis() > getLiveEndDeadline(start_time);
    }

    public static long getLiveEndTime(long start_time) {
        // 60 * 60 * 1000 is 3,600,000 ms, one hour; getLiveEndDeadline computes the same value.
        return start_time + 60 * 60 * 1000;// 上课后一小时
    }

    public static long getLiveStartTime(long start_time) {
        return start_time - 30 * 60 * 1000;// 上课前半小时
    }

    public static long getLiveEndDeadline(long start_time) {
        return start_time + 60 * 60 * 1000;// 上课后一小时
    }

    public static long getLiveStartDeadline(long start_time) {
        return start_time - 30 * 60 * 1000;// 上课前半小时
    }

}
