package com.umeng.pro;

/**
 * Told by the video engine whether remote video plays smoothly; keeps the last state.
 */
public class VideoFrameObserver {
    private volatile boolean smooth = true;

    public void onVideoPlaySmoothStatus(boolean smooth) {
        this.smooth = smooth;
    }

    public boolean isSmooth() {
        return smooth;
    }
}
