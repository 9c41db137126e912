package com.umeng.pro;

/**
 * The teacher of the room is known or changed; getTeacherUid() is the teacher uid.
 */
public class TeacherChangedEvent extends BaseEvent {
    private final long teacherUid;

    public TeacherChangedEvent(long teacherUid) {
        this.teacherUid = teacherUid;
    }

    public long getTeacherUid() {
        return teacherUid;
    }
}
