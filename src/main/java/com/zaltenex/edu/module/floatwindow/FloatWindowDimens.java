/*
 * Size in dp of the floating video window: 180 by 101.25 until init runs, then half the screen's
 * short side wide with a height of 9/16 of the width.
 */
package com.zaltenex.edu.module.floatwindow;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 浮窗视频的尺寸（dp）：宽为屏幕短边的一半，高按 16:9
 */
public class FloatWindowDimens {
    public static float WIDTH = 180f;
    public static float HEIGHT = WIDTH * 9 / 16;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080×1920 px at density 3 gives a 360 dp short side, so WIDTH is 180 and
        // HEIGHT is 101.25.
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        WIDTH = shortSide / 2;
        HEIGHT = WIDTH * 9 / 16;
    }
}
