package com.lorlanex.android.highavailable;

import android.content.Context;

/**
 * The high-availability network module: holds the application context once it is initialised;
 * its web views and host checks work only after that.
 */
public class HighAvailability {

    private static Context context;

    public static void init(Context context) {
        if (HighAvailability.context == null && context != null) {
            HighAvailability.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isEnabled() {
        return context != null;
    }
}
