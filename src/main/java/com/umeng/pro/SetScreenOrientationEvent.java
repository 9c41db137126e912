/*
 * Carries one requested Orientation, fixed at construction and read back through getOrientation.
 */
package com.umeng.pro;

/**
 * 设置屏幕方向（EventBus 事件）
 */
public class SetScreenOrientationEvent {
    private final Orientation orientation;

    public SetScreenOrientationEvent(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
