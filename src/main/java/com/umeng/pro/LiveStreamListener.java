package com.umeng.pro;

/**
 * What a live engine tells the room's media service: remote streams coming and going, a first
 * video frame, the token about to expire, and a lost channel.
 */
public interface LiveStreamListener {

    void onStreamReady(long uid, boolean hasVideo);

    void onStreamLeft(long uid);

    void onFirstFrame(long uid, int width, int height);

    void onTokenWillExpire();

    void onError(String reason);
}
