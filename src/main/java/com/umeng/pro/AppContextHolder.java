/*
 * Process-wide holder for the application Context: setup must run before getAppContext, which
 * otherwise throws, and only the first setup is stored, later calls being ignored.
 */
package com.umeng.pro;

import android.content.Context;

public class AppContextHolder {
    private static Context appContext;

    public static void setup(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("App setup with null activity!");
        }
        if (appContext == null) {
            // Keeps the application context rather than the passed one, so an Activity handed in
            // is not held for the life of the process.
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException("App must setup first!");
        }
        return appContext;
    }
}
