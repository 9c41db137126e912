package com.ralbevan.mobile.mediasdk;

/**
 * Receives the media engine's AudioStats.
 */
public interface OnAudioStatsListener {
    void onAudioRoomStats(AudioStats stats);
}
