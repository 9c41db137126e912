/*
 * Rate-limits clicks app-wide through one shared static timestamp.
 */
package com.umeng.pro;

public class ClickThrottle {
    public static long lastClickTime;

    /**
     * 判断点击事件是否允许执行，避免重复点击执行逻辑
     *
     * @return 允许执行则返回true
     */
    public static boolean isClickAllowed() {
        return isIntervalElapsed(500);
    }

    public static boolean isDoubleClickAllowed() {
        return isIntervalElapsed(1000);
    }

    /**
     * Refuses when 1 to interval ms passed since the last allowed call, else records now; e.g.
     * last 1000, now 1300, interval 500 refuses, 1600 allows.
     */
    public static boolean isIntervalElapsed(int interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD <= interval) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }
}
