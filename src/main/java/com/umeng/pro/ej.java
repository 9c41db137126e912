package com.umeng.pro;

/**
 * The teacher of the room is known or changed; a() is the teacher uid.
 */
public class ej extends BaseEvent {
    private final long teacherUid;

    public ej(long teacherUid) {
        this.teacherUid = teacherUid;
    }

    public long a() {
        return teacherUid;
    }
}
