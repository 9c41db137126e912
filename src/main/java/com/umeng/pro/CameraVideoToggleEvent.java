package com.umeng.pro;

/**
 * Whether the camera video is shown (the action bar's video switch).
 */
public class CameraVideoToggleEvent extends BaseEvent {
    private final boolean visible;

    public CameraVideoToggleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
