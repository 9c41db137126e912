package com.zaltenex.liveclass.event;

/**
 * Posted when the channel is joined, with the uid it gave this user.
 */
public class TimeEvent {
    private final int uid;

    public TimeEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
