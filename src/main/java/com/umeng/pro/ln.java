package com.umeng.pro;

/**
 * 设置屏幕方向（EventBus 事件）
 */
public class ln {
    private final Orientation orientation;

    public ln(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation a() {
        return orientation;
    }
}
