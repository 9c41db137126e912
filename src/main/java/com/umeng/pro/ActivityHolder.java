/*
 * Keeps the most recently set Activity in a process-wide singleton through a WeakReference, so
 * holding it here does not keep the Activity alive. getActivity returns null before any
 * setActivity call or once the Activity has been garbage-collected.
 */
package com.umeng.pro;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {

    private WeakReference<Activity> activityRef;

    public static ActivityHolder getInstance() {
        return ActivityHolder.InstanceHolder.instance;
    }

    public void setActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    private ActivityHolder() {

    }

    public Activity getActivity() {
        if (activityRef != null)
            return activityRef.get();
        return null;
    }

    /**
     * The nested class is initialised only on the first getInstance call, which creates the single
     * instance exactly once.
     */
    private static final class InstanceHolder {
        private static final ActivityHolder instance = new ActivityHolder();
    }
}
