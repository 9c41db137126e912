package com.umeng.pro;

import android.app.Activity;

/**
 * Whether an activity can still show dialogs and screens.
 */
public class ActivityStateUtils {

    /**
     * True when there is no activity, or it is finishing or already destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
