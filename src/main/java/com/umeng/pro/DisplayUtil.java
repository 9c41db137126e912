/*
 * Caches the default display's width, height and density in static fields, once, on the first init
 * with a non-null context, and converts dp to pixels with that density.
 */
package com.umeng.pro;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    private static boolean initialized;

    public static void init(Context context) {
        if (initialized || context == null)
            return;

        initialized = true;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
    }

    /**
     * Rounds to the nearest pixel: density 1.5 and 15 dp give 22.5 + 0.5 = 23. Before init,
     * density is 0, so every result is 0.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }
}
