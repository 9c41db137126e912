package com.ralbevan.mobile.videosdk;

/**
 * Receives the media engine's LocalVideoStats.
 */
public interface OnLocalVideoStatsListener {
    void onLocalVideoStats(LocalVideoStats stats);
}
