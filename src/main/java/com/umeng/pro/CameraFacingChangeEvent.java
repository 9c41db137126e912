package com.umeng.pro;

/**
 * The user picked the front or back camera in the settings.
 */
public class CameraFacingChangeEvent extends BaseEvent {
    private final CameraFacing facing;

    public CameraFacingChangeEvent(CameraFacing facing) {
        this.facing = facing;
    }

    public CameraFacing getFacing() {
        return facing;
    }
}
