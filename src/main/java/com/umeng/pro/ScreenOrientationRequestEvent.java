package com.umeng.pro;

/**
 * Request to switch the screen to this orientation.
 */
public class ScreenOrientationRequestEvent extends BaseEvent {
    private final Orientation orientation;

    public ScreenOrientationRequestEvent(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
