/*
 * Immutable holder of one TimingMode, set in the constructor and read through getTimingMode.
 */
package com.umeng.pro;

/**
 * 上课状态变化（EventBus 事件）
 */
public class ThreadModeEvent {
    private final TimingMode timingMode;

    public ThreadModeEvent(TimingMode timingMode) {
        this.timingMode = timingMode;
    }

    public TimingMode getTimingMode() {
        return timingMode;
    }
}
