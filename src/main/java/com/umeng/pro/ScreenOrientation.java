/*
 * Process-wide orientation kept in one static field. It starts as landscape, and every reader sees
 * whatever setOrientation stored last.
 */
package com.umeng.pro;

public class ScreenOrientation {

    private static Orientation orientation = Orientation.Landscape;

    public static void setOrientation(Orientation orientation) {
        ScreenOrientation.orientation = orientation;
    }

    /**
     * 是否横屏
     */
    public static boolean isLandscape() {
        return orientation == Orientation.Landscape;
    }

    /**
     * 当前屏幕方向
     */
    public static Orientation getOrientation() {
        return orientation;
    }
}
