package com.umeng.pro;

/**
 * The screen orientation has changed to this one.
 */
public class oj extends BaseEvent {
    private final Orientation orientation;

    public oj(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation a() {
        return orientation;
    }
}
