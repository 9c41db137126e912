package com.umeng.pro;

/**
 * A switch of the live room changed: which one (type; 5 is the room being in the foreground) and
 * its new value.
 */
public class ModeEvent {

    public final int type;

    public final boolean value;

    public ModeEvent(int type, boolean value) {
        this.type = type;
        this.value = value;
    }
}
