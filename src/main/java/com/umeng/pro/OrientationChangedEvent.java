package com.umeng.pro;

/**
 * The screen orientation has changed to this one.
 */
public class OrientationChangedEvent extends BaseEvent {
    private final Orientation orientation;

    public OrientationChangedEvent(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
