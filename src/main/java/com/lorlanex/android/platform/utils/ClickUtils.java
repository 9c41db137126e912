package com.lorlanex.android.platform.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    /**
     * True when the click may go ahead: at least 500 ms have passed since the last accepted one.
     * A click that comes sooner returns false and is not recorded.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
