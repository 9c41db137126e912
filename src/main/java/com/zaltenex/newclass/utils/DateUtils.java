package com.zaltenex.newclass.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting for the lists and detail screens, and day, week and month bounds.
 */
public class DateUtils {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * e.g. "2020-03-05"
     */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis());
    }

    /**
     * e.g. "03-05 19:00"
     */
    public static String formatStartTime(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * e.g. "20:30"
     */
    public static String formatEndTime(long time) {
        return format("HH:mm", time);
    }

    /**
     * e.g. "03-05 19:00"
     */
    public static String formatLiveTime(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * e.g. "2020-03-05 19:00"
     */
    public static String formatAnswerTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Start and end of a range, the end's date left out on the same day: "03-05 19:00-20:30" or
     * "03-05 23:00-03-06 01:00".
     */
    public static String formatTimeRange(long start, long end) {
        return formatStartTime(start) + "-" + (isSameDay(start, end) ? formatEndTime(end) : formatStartTime(end));
    }

    /**
     * A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour up.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * A video duration in seconds, formatted as formatDuration does.
     */
    public static String formatVideoDuration(Context context, long seconds) {
        return formatDuration(seconds * 1000);
    }

    /**
     * Minutes as hours with one decimal, e.g. 90 gives "1.5".
     */
    public static String formatHours(long minutes) {
        return String.format(Locale.getDefault(), "%.1f", minutes / 60f);
    }

    /**
     * "刚刚" within a minute, then minutes and hours ago, "昨天", and the date for older times.
     */
    public static String formatRelativeTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (isToday(time)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (isSameDay(calendar, yesterday)) {
            return "昨天";
        }
        return formatDate(time);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        return isSameDay(a, b);
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, Calendar.getInstance());
    }

    public static boolean isTomorrow(Calendar calendar) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(calendar, tomorrow);
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static long getTodayStartMillis() {
        return startOfDay(Calendar.getInstance()).getTimeInMillis();
    }

    public static long getTodayEndMillis() {
        return getTodayStartMillis() + 24 * 60 * 60 * 1000L - 1;
    }

    /**
     * The first moment of the month the calendar is in.
     */
    public static Date getRangeStart(Calendar calendar) {
        Calendar c = startOfDay(calendar);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /**
     * The last moment of the month the calendar is in.
     */
    public static Date getRangeEnd(Calendar calendar) {
        Calendar c = startOfDay(calendar);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    /**
     * The first moment of the week the calendar is in.
     */
    public static Date getPeriodStart(Calendar calendar) {
        Calendar c = startOfDay(calendar);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTime();
    }

    /**
     * The last moment of the week the calendar is in.
     */
    public static Date getPeriodEnd(Calendar calendar) {
        Calendar c = startOfDay(calendar);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        c.add(Calendar.DAY_OF_YEAR, 7);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
