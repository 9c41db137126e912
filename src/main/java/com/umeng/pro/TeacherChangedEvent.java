package com.umeng.pro;

/**
 * The teacher of the room is known or changed; a() is the teacher uid.
 */
public class TeacherChangedEvent extends BaseEvent {
    private final long teacherUid;

    public TeacherChangedEvent(long teacherUid) {
        this.teacherUid = teacherUid;
    }

    public long a() {
        return teacherUid;
    }
}
