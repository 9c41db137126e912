package com.umeng.pro;

/**
 * Whether the user has been banned from the room.
 */
public class ro extends BaseEvent {
    public boolean a;

    public ro(boolean a) {
        this.a = a;
    }
}
