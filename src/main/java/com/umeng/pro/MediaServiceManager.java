package com.umeng.pro;

/**
 * The media part of the live room as the camera component uses it: muting the local video.
 */
public interface MediaServiceManager {

    void setLocalVideoMute(boolean mute);
}
