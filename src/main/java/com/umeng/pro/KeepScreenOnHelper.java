/*
 * Adds or clears FLAG_KEEP_SCREEN_ON on the activity's window, so the screen stays on between
 * enable and disable.
 */
package com.umeng.pro;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 课堂页面打开期间保持屏幕常亮：enable 在初始化时开启，disable 在释放时关闭
 */
public class KeepScreenOnHelper {
    public static void enable(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void disable(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
