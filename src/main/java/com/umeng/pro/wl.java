package com.umeng.pro;

/**
 * Whether the discussion shows only the teacher's messages.
 */
public class wl extends BaseEvent {
    public boolean a;

    public wl(boolean a) {
        this.a = a;
    }
}
