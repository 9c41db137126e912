/*
 * Holds one boolean, given to the constructor and kept in a public field.
 */
package com.umeng.pro;

/**
 * 老师视频流就绪（EventBus 事件）
 */
public class TeacherVideoReadyEvent {
    public boolean a;

    public TeacherVideoReadyEvent(boolean a) {
        this.a = a;
    }
}
