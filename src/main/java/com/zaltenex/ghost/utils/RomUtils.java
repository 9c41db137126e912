package com.zaltenex.ghost.utils;

import android.os.Build;

public class RomUtils {

    /**
     * Picture-in-picture exists from Android 8.0.
     */
    public static boolean isPipSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * On Android 8.0 and 8.1 the overlay permission reads as not granted for a short while after
     * the user grants it, so the check has to be repeated a little later.
     */
    public static boolean needsPermissionDelay() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }
}
