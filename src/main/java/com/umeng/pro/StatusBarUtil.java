/*
 * Helpers that make the status bar translucent, set its colour and switch its icons between dark
 * and light. setStatusBarDarkMode tries two vendor-specific paths through reflection before
 * falling back to the platform visibility bit, and reports which one applied as a code from 0 to
 * 3. The static statusBarHelper keeps the tint helper created by the last setStatusBarColor2 call
 * on API 19 and 20.
 */
package com.umeng.pro;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    private static StatusBarConfig statusBarHelper;

    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Passing the same value as both flags and mask sets that one window flag and leaves
            // the others untouched. Below API 19 nothing happens.
            activity.getWindow().setFlags(67108864, 67108864);
        }

    }

    /**
     * Returns false off that vendor's OS or for a null window. Where system dark icons are
     * supported, it uses the platform bit and returns true. Otherwise it calls the window's hidden
     * setExtraFlags(value, mask), passing the flag as both arguments to set it, or 0 with the flag
     * as mask to clear it. Any reflection failure returns false, so the caller tries the next
     * path.
     */
    public static boolean setMiuiDarkMode(Window window, boolean darkText) {
        if (!OsChecker.isMiui()) {
            return false;
        } else {
            boolean result = false;
            if (window != null) {
                if (OsChecker.supportsSystemDarkIcons()) {
                    setDarkIconsM(window, darkText);
                } else {
                    Class clazz = window.getClass();

                    try {
                        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                        if (darkText) {
                            extraFlagField.invoke(window, new Object[]{darkModeFlag, darkModeFlag});
                        } else {
                            extraFlagField.invoke(window, new Object[]{0, darkModeFlag});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                result = true;
            }

            return result;
        }
    }


    private static void setDarkIconsM(Window window, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= 23 && window != null) {
            View decorView = window.getDecorView();
            int settings = decorView.getSystemUiVisibility();
            // Dark icons set bit 8192. -8193 equals ~8192, so the else branch clears only that
            // bit.
            if (darkIcons) {
                settings |= 8192;
            } else {
                settings &= -8193;
            }

            // Writes back only when the value changed.
            if (settings != decorView.getSystemUiVisibility()) {
                decorView.setSystemUiVisibility(settings);
            }

        }
    }

    /**
     * Return codes: 0 means nothing applied (below API 19, or no vendor path worked below API 23),
     * 1 is the first vendor path, 2 the second vendor path and 3 the platform bit. For example, on
     * API 22 with both vendor paths failing, the result is 0 and the icons are unchanged.
     */
    public static int setStatusBarDarkMode(Window window, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < 19) {
            return 0;
        } else if (setMiuiDarkMode(window, darkIcons)) {
            return 1;
        } else if (setMeizuDarkMode(window, darkIcons)) {
            return 2;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                setDarkIconsM(window, darkIcons);
                return 3;
            } else {
                return 0;
            }
        }
    }

    public static int setDarkMode(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        return setStatusBarDarkMode(window, darkIcons);
    }

    /**
     * On API 21 and above it ORs 1280 into the visibility and sets the colour directly. On API 19
     * and 20 it makes the bar translucent, lets the first child of the view with id 16908290 fit
     * system windows, and tints through a new StatusBarConfig that replaces the stored one. Below
     * API 19 nothing happens.
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(1280 | decorView.getSystemUiVisibility());
            activity.getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(activity);
            ViewGroup mContentView = (ViewGroup)activity.findViewById(16908290);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null && Build.VERSION.SDK_INT >= 14) {
                mChildView.setFitsSystemWindows(true);
            }

            statusBarHelper = new StatusBarConfig(activity);
            statusBarHelper.setTintEnabled(true);
            statusBarHelper.setTintColor(color);
        }

    }

    /**
     * Reads a static flag constant and a per-window flag field from hidden LayoutParams fields,
     * sets or clears the bit, then calls setAttributes so the change is applied. If either field
     * is absent, the exception is printed and false is returned.
     */
    public static boolean setMeizuDarkMode(Window window, boolean darkIcons) {
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt((Object)null);
                int value = meizuFlags.getInt(params);
                if (darkIcons) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(params, value);
                window.setAttributes(params);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
