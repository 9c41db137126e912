/*
 * Reads and writes two screen settings in the app's default SharedPreferences, and holds two
 * static flags that live only in memory. When nothing is stored, orientation reads as Portrait and
 * the slide view flag as true. Writes use commit, which saves synchronously and blocks the calling
 * thread.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.umeng.pro.Orientation;

/**
 * 屏幕控制属性
 */
public class ScreenPrefs {
    public static Orientation getScreenOrientation(Context context) {
        return Orientation.fromValue(PreferenceManager.getDefaultSharedPreferences(context).getInt("screen_orientation", Orientation.Portrait.getValue()));
    }

    public static boolean isLandscapeShowSlideView(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("screen_landscape_show_slide_view", true);
    }

    public static void setScreenOrientation(Context context, Orientation orientation) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("screen_orientation", orientation.getValue());
        editor.commit();
    }

    public static void setLandscapeShowSlideView(Context context, boolean show) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("screen_landscape_show_slide_view", show);
        editor.commit();
    }

    /**
     * Clears only the in-memory flags; the stored preferences are untouched.
     */
    public static void resetFlags() {
        orientationLocked = false;
        landscapeSlideEnabled = false;
    }

    public static boolean orientationLocked = false;

    /**
     * AppController reads this in setScreenOrientation to decide whether a landscape change
     * re-lays all slots at once.
     */
    public static boolean landscapeSlideEnabled = false;
}
