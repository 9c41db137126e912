package com.umeng.pro;

/**
 * Request to switch the screen to this orientation.
 */
public class lj extends BaseEvent {
    private final Orientation orientation;

    public lj(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation a() {
        return orientation;
    }
}
