/*
 * A static holder of the current orientation; it reads None until setOrientation is first called.
 */
package com.umeng.pro;

/**
 * 课堂当前的屏幕方向
 */
public class ClassroomOrientationHolder {
    private static Orientation orientation = Orientation.None;

    public static void setOrientation(Orientation current) {
        orientation = current;
    }

    public static Orientation getOrientation() {
        return orientation;
    }
}
