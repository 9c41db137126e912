package com.umeng.pro;

/**
 * Asks the camera component to open the camera, switching the flashlight state with it or not.
 */
public class StartCameraEvent {

    private final boolean setFlashlight;

    public StartCameraEvent(boolean setFlashlight) {
        this.setFlashlight = setFlashlight;
    }

    public boolean shouldSetFlashlight() {
        return setFlashlight;
    }
}
