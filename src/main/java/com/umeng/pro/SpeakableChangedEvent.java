/*
 * Immutable event carrying whether speaking is allowed, fixed at construction and read through
 * isSpeakable.
 */
package com.umeng.pro;

/**
 * 是否允许发言变化（EventBus 事件）
 */
public class SpeakableChangedEvent {
    private final boolean value;

    public SpeakableChangedEvent(boolean value) {
        this.value = value;
    }

    public boolean isSpeakable() {
        return value;
    }
}
