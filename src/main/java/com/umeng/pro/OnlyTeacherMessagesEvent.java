package com.umeng.pro;

/**
 * Whether the discussion shows only the teacher's messages.
 */
public class OnlyTeacherMessagesEvent extends BaseEvent {
    public boolean a;

    public OnlyTeacherMessagesEvent(boolean a) {
        this.a = a;
    }
}
