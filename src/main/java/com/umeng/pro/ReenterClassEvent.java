package com.umeng.pro;

/**
 * Reenter-class request: EduActivity quits the class and sets the launcher up again with these
 * values.
 */
public class ReenterClassEvent extends BaseEvent {
    private final boolean changeUid;
    private final long sid;
    private final long subSid;

    public ReenterClassEvent(boolean changeUid, long sid, long subSid) {
        this.changeUid = changeUid;
        this.sid = sid;
        this.subSid = subSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getSid() {
        return sid;
    }

    public boolean isChangeUid() {
        return changeUid;
    }
}
