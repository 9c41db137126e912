package com.ralbevan.mobile.videosdk;

/**
 * Receives the media engine's VideoStats.
 */
public interface OnVideoRoomStatsListener {
    void onVideoRoomStats(VideoStats stats);
}
