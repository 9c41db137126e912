package com.lorlanex.android.platform.utils;

import android.os.Build;

public class BrandUtils {

    /**
     * True on Xiaomi phones (MIUI), whose AppOps can deny a permission the app was granted.
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
