package com.umeng.pro;

/**
 * The audio engine's switches for the current SDK instance: the peer alive check and its
 * threshold, the volume levels, a group call, the mic test, and keeping the service bound.
 */
public class MediaSettings {
    public static MediaSettings instance;

    public boolean peerAliveCheck;
    public int maxVolumeLevel;
    public int peerAliveThreshold;
    public boolean groupCall;
    public boolean micTest;
    public boolean keepBound;

    public static MediaSettings get() {
        return instance;
    }

    /**
     * Back to the defaults of a new SDK instance.
     */
    public void reset() {
        peerAliveCheck = false;
        maxVolumeLevel = 0;
        peerAliveThreshold = 0;
        groupCall = false;
        micTest = false;
        keepBound = false;
    }
}
