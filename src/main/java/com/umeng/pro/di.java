package com.umeng.pro;

/**
 * 上课状态变化（EventBus 事件）
 */
public class di {
    private final TimingMode mode;

    public di(TimingMode mode) {
        this.mode = mode;
    }

    public TimingMode a() {
        return mode;
    }
}
