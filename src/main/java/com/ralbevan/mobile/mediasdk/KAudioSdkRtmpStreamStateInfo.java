/*
 * Immutable report of one CDN push for LiveTranscodingCallback.onLiveTranscodingStateChanged: the
 * constructor stores URL, state and error code as given, with no null checks, and each getter
 * returns its field unchanged.
 */
package com.ralbevan.mobile.mediasdk;

/**
 * The state of one CDN stream push: its URL, state and error.
 */
public class KAudioSdkRtmpStreamStateInfo {
    private final String rtmpUrl;
    private final KMediaRtmpStreamState state;
    private final KMediaRtmpStreamErrCode errCode;

    public KAudioSdkRtmpStreamStateInfo(String rtmpUrl, KMediaRtmpStreamState state, KMediaRtmpStreamErrCode errCode) {
        this.rtmpUrl = rtmpUrl;
        this.state = state;
        this.errCode = errCode;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public KMediaRtmpStreamState getState() {
        return state;
    }

    public KMediaRtmpStreamErrCode getErrCode() {
        return errCode;
    }
}
