package com.ralbevan.mobile.audio.cap;

/**
 * The audio capture's processing: whether the mobile echo canceller runs.
 */
public final class AudioProcessConfig {
    private static volatile boolean aecm;

    private AudioProcessConfig() {
    }

    public static void enableAecm(boolean enable) {
        aecm = enable;
    }

}
