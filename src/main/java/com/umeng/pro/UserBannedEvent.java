package com.umeng.pro;

/**
 * Whether the user has been banned from the room.
 */
public class UserBannedEvent extends BaseEvent {
    public boolean a;

    public UserBannedEvent(boolean a) {
        this.a = a;
    }
}
