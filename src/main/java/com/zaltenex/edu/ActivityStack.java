/*
 * Static list of activities: push adds each instance once, finishAll finishes every listed
 * activity and then empties the list, and clear only empties it.
 */
package com.zaltenex.edu;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    public static void push(Activity activity) {
        if(!activities.contains(activity)) {
            activities.add(activity);
        }
    }
    public static void finishAll() {
        for (Activity activity: activities) {
            activity.finish();
        }
        activities.clear();
    }
    public static void clear() {
        activities.clear();
    }

    private static List<Activity> activities = new LinkedList<>();
}
