/*
 * Carries a handled flag, read through isHandled; it starts false.
 */
package com.umeng.pro;

/**
 * 重置摄像头画面（EventBus 事件）
 */
public class CameraResetEvent {
    private boolean handled;

    public boolean isHandled() {
        return handled;
    }
}
