package com.umeng.pro;

/**
 * Request to switch the camera on (true) or off (false); CameraComponent follows it.
 */
public class BooleanFlag extends BaseEvent {
    private final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
