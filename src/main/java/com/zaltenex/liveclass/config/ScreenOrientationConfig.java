package com.zaltenex.liveclass.config;

import com.zaltenex.ghost.common.ScreenOrientation;

/**
 * The orientation the live room shows now; None until the room has set one.
 */
public class ScreenOrientationConfig {

    private static volatile ScreenOrientation orientation = ScreenOrientation.None;

    public static void setOrientation(ScreenOrientation value) {
        orientation = value;
    }

    public static ScreenOrientation getScreenOrientation() {
        return orientation;
    }
}
