package com.umeng.pro;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs, for the vendor-specific status bar and crop settings.
 */
public class OsChecker {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
                || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * From Android 6.0 the system itself can draw dark status bar icons.
     */
    public static boolean supportsSystemDarkIcons() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
