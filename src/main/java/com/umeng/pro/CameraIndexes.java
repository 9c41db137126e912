package com.umeng.pro;

import android.hardware.Camera;

/**
 * The device's front and back camera indexes (-1 for none), read once, and the camera the user
 * chose last.
 */
public final class CameraIndexes {
    public static int frontIndex = -1;
    public static int backIndex = -1;
    private static volatile int chosen = -1;
    private static boolean loaded;

    private CameraIndexes() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontIndex == -1) {
                frontIndex = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backIndex == -1) {
                backIndex = i;
            }
        }
    }

    /**
     * The camera chosen last, -1 before any choice.
     */
    public static int chosen() {
        return chosen;
    }

    public static void choose(int index) {
        chosen = index;
    }

    /**
     * The front camera, else the back one.
     */
    public static int defaultIndex() {
        load();
        return frontIndex != -1 ? frontIndex : backIndex;
    }
}
