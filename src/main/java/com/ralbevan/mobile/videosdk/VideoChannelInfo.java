package com.ralbevan.mobile.videosdk;

/**
 * What the video engine is told before it enters a channel: the server's join time (ms).
 */
public class VideoChannelInfo {
    public final long joinTs;

    public VideoChannelInfo(long joinTs) {
        this.joinTs = joinTs;
    }
}
