/*
 * Immutable event whose flag is set once and read through isExpanded.
 */
package com.umeng.pro;

/**
 * 摄像头画面展开/收起（EventBus 事件）
 */
public class CameraExpandEvent {
    private final boolean value;

    public CameraExpandEvent(boolean value) {
        this.value = value;
    }

    public boolean isExpanded() {
        return value;
    }
}
