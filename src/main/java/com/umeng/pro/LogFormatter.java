package com.umeng.pro;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One sink of the RTC SDK's log: each line goes to every logger added to it, at its level. The
 * static helpers format a line: a message with its throwable's stack trace, or a media status with
 * its parameters.
 */
public class LogFormatter {

    public final List<Logger3> loggers = new CopyOnWriteArrayList<>();

    /**
     * Returns how many loggers took the line.
     */
    public int log(int level, String tag, String msg, Throwable throwable) {
        String line = format(msg, throwable);
        int written = 0;
        for (Logger3 logger : loggers) {
            switch (level) {
                case Log.VERBOSE:
                    written += logger.v(tag, line);
                    break;
                case Log.DEBUG:
                    written += logger.d(tag, line);
                    break;
                case Log.INFO:
                    written += logger.i(tag, line);
                    break;
                case Log.WARN:
                    written += logger.w(tag, line);
                    break;
                default:
                    written += logger.e(tag, line);
                    break;
            }
        }
        return written;
    }

    public static String format(String msg, Throwable throwable) {
        return throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable);
    }

    public static String format(long[] values) {
        return Arrays.toString(values);
    }

    public static String format(int status, long[] params) {
        return status + " " + Arrays.toString(params);
    }

    public static String format(int status, long param, long param2) {
        return status + " " + param + " " + param2;
    }
}
