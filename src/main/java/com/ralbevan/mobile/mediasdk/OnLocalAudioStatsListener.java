package com.ralbevan.mobile.mediasdk;

/**
 * Receives the media engine's LocalAudioStats.
 */
public interface OnLocalAudioStatsListener {
    void onLocalAudioStats(LocalAudioStats stats);
}
