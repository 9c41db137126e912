/*
 * Carries one boolean, set by the constructor in a public field.
 */
package com.umeng.pro;

/**
 * 老师视频流离开（EventBus 事件）
 */
public class TeacherVideoLeftEvent {
    public boolean a;

    public TeacherVideoLeftEvent(boolean a) {
        this.a = a;
    }
}
