/*
 * Reads Android system properties by reflection on the SystemProperties class, whose static
 * get(String) is looked up once when this class loads. getProperty invokes it, trims the result,
 * and falls back to the caller's default when the method is missing, the call throws, or the value
 * is null or blank.
 */
package com.zaltenex.edu.module.floatwindow;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {

    /**
     * Resolved once during class initialisation; if it is null, every getProperty call returns its
     * default.
     */
    private final static Method getPropertyMethod = findGetMethod(loadSystemClass("android.os.SystemProperties"));

    /**
     * Tries Class.forName first, then the system class loader, and returns null after logging if
     * both fail.
     */
    private static Class<?> loadSystemClass(String className) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
            if (clazz == null) {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e) {
            try {
                ClassLoader classLoader = ClassLoader.getSystemClassLoader();
                clazz = classLoader.loadClass(className);
            } catch (ClassNotFoundException error) {
                Log.v("SystemProperties", error.getMessage());
                clazz = null;
            }
        }
        return clazz;
    }

    public static String getProperty(String key, String defValue) {
        String value = defValue;
        if(getPropertyMethod != null){
            try {
                // The receiver is null because get is static.
                value = (String) getPropertyMethod.invoke(null, key);
                // For example, "  " trims to "", becomes null, and orDefault then returns
                // defValue, while " abc " becomes "abc".
                value = getNonEmptyProperty(value);
                value = orDefault(value, defValue);
            } catch (Exception e) {
                value = defValue;
                Log.v("SystemProperties", "==" + e.getMessage());
            }
        }
        return value;
    }

    private static String getNonEmptyProperty(String value) {
        value = trim(value);
        if (TextUtils.isEmpty(value)) {
            value = null;
        }
        return value;
    }

    private static Method findGetMethod(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        Method method = null;
        try {
            method = cls.getMethod("get", new Class[]{String.class});
        } catch (Exception e) {
            method = null;
            Log.v("SystemProperties", "==" + e.getMessage());
        }
        return method;
    }

    private static String trim(String str) {
        return str == null ? null : str.trim();
    }

    private static String orDefault(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }

}
