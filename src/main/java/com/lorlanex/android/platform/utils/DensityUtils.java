/*
 * Converts between dp, sp and px by multiplying or dividing by the density values of a
 * DisplayMetrics. It also reads screen, status bar, cutout and navigation bar facts from the
 * Context or Activity given. Each Context-taking conversion gets its metrics from the context's
 * resources, or from the system resources when the context is null. The one-argument aliases pass
 * null and so use system metrics, while the other alias names forward to dp2px or sp2px and share
 * their rounding.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * dp/sp/px conversions and screen measures. The variants without a Context use the system
 * display metrics.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: at density 2.75,
        // 10dp gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dip2px(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dp(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dp2pxBySystem(float dpValue) {
        return dp2px(null, dpValue);
    }

    /** Truncates like getDimensionPixelOffset instead of rounding. */
    public static int dpToPxOffset(float dpValue) {
        // Same numbers without the 0.5: 10dp at density 2.75 gives 27 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(float pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value grows when
        // larger text is chosen.
        return (int) (spValue * metrics(context).scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        return sp2px(context, spValue);
    }

    public static int spToPx(float spValue) {
        return sp2px(null, spValue);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // widthPixels comes from the chosen metrics, which describe the app's display area rather
        // than the physical panel.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** The size of the default display as the window manager reports it. */
    public static void getScreenSize(Context context, Point size) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSize reports the size available to apps, which can leave out system decorations such
        // as a navigation bar.
        wm.getDefaultDisplay().getSize(size);
    }

    public static int getDisplayWidth(Context context) {
        Point size = new Point();
        getScreenSize(context, size);
        return size.x;
    }

    public static int getDisplayHeight(Context context) {
        Point size = new Point();
        getScreenSize(context, size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension, which gives a
        // height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Large and extra-large screens count as pads. */
    public static boolean isPad(Context context) {
        // The masked value is small, normal, large or xlarge; only large and xlarge pass the
        // comparison.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when the window is laid out over a display cutout (API 28+). */
    public static boolean isNotchScreen(Activity activity) {
        // getDisplayCutout exists only from API 28, so earlier versions report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Root insets are null until the decor view is attached, and then the answer is false.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** A screen that keeps the opaque status bar: one with a display cutout. */
    public static boolean isLegacyStatusBar(Activity activity) {
        return isNotchScreen(activity);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Content can be drawn under a translucent status bar from KitKat on. */
    public static boolean isTranslucentStatusBar(Activity activity) {
        // The result depends only on the OS version; the activity is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** True when the real display is taller or wider than the area given to apps. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Example: a real height of 2340 against 2214 for apps means space is taken outside the
        // app area, so the result is true.
        return realSize.y > size.y || realSize.x > size.x;
    }
}
