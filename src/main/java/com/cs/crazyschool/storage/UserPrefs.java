package com.cs.crazyschool.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in the "user_prefs" SharedPreferences file.
 */
public class UserPrefs {

    private static final String NAME = "user_prefs";
    private static final String KEY_FIRST_OPEN = "first_open";

    /**
     * True only on the first launch: the flag is cleared as it is read, so the welcome screen
     * shows once.
     */
    public static boolean isFirstOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        boolean first = prefs.getBoolean(KEY_FIRST_OPEN, true);
        if (first) {
            prefs.edit().putBoolean(KEY_FIRST_OPEN, false).apply();
        }
        return first;
    }
}
