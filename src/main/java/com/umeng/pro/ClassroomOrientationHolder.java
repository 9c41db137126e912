package com.umeng.pro;

/**
 * 课堂当前的屏幕方向
 */
public class ClassroomOrientationHolder {
    private static Orientation orientation = Orientation.None;

    public static void a(Orientation current) {
        orientation = current;
    }

    public static Orientation a() {
        return orientation;
    }
}
