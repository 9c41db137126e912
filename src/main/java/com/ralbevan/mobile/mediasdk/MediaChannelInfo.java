package com.ralbevan.mobile.mediasdk;

/**
 * What the audio engine is told before it enters a channel: the server's join time (ms).
 */
public class MediaChannelInfo {
    public final long joinTs;

    public MediaChannelInfo(long joinTs) {
        this.joinTs = joinTs;
    }
}
