package com.umeng.pro;

/**
 * Whether the discussion shows only the teacher's messages.
 */
public class OnlyTeacherMessagesEvent extends BaseEvent {
    public boolean onlyTeacher;

    public OnlyTeacherMessagesEvent(boolean onlyTeacher) {
        this.onlyTeacher = onlyTeacher;
    }
}
