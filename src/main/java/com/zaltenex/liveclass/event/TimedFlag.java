package com.zaltenex.liveclass.event;

/**
 * The teacher's uid and whether the teacher's camera is on.
 */
public class TimedFlag {
    private final int teacherUid;
    private final boolean cameraOn;

    public TimedFlag(int teacherUid, boolean cameraOn) {
        this.teacherUid = teacherUid;
        this.cameraOn = cameraOn;
    }

    public int getTeacherUid() {
        return teacherUid;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }
}
