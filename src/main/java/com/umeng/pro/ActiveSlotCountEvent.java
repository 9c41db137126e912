/*
 * Carries a count of visible app windows over EventBus; getCount returns the value given at
 * construction.
 */
package com.umeng.pro;

/**
 * 可见的应用窗口数（EventBus 事件）
 */
public class ActiveSlotCountEvent {
    private final int level;

    public ActiveSlotCountEvent(int level) {
        this.level = level;
    }

    public int getCount() {
        return level;
    }
}
