/*
 * Carries the requested mic state, fixed at construction. isOpen returns true to open the mic.
 */
package com.umeng.pro;

/**
 * 打开/关闭麦克风（EventBus 事件）
 */
public class MicSwitchEvent {
    private final boolean value;

    public MicSwitchEvent(boolean value) {
        this.value = value;
    }

    public boolean isOpen() {
        return value;
    }
}
