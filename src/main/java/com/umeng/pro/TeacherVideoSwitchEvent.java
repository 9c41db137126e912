/*
 * Immutable holder of one int, fixed at construction and read through getOpen.
 */
package com.umeng.pro;

/**
 * 老师视频开关变化（EventBus 事件），0 为关闭
 */
public class TeacherVideoSwitchEvent {
    private final int open;

    public TeacherVideoSwitchEvent(int open) {
        this.open = open;
    }

    public int getOpen() {
        return open;
    }
}
