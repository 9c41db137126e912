package com.ralbevan.mobile.mediasdk;

/**
 * Told of the CDN stream push: its transcoding settings changed, or its state did.
 */
public interface LiveTranscodingCallback {
    void onLiveTranscodingInfoUpdated();

    void onLiveTranscodingStateChanged(KAudioSdkRtmpStreamStateInfo info);
}
