package com.umeng.pro;

/**
 * Whether the user has been banned from the room.
 */
public class UserBannedEvent extends BaseEvent {
    public boolean banned;

    public UserBannedEvent(boolean banned) {
        this.banned = banned;
    }
}
