/*
 * Forwards engine callbacks (user join and leave, first frame, token expiry, kick, lost
 * connection) to a LiveStreamListener; release() clears the listener, so later callbacks are
 * dropped.
 */
package com.umeng.pro;

import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * Passes the Bigo engine's callbacks on to the live stream listener until released.
 */
public class BigoEventHandler extends EngineEventListener {
    /**
     * Declared volatile so a release() on one thread is seen by callbacks on another; each
     * callback copies it to a local before the null check, so it cannot turn null between the
     * check and the call.
     */
    private volatile LiveStreamListener pusher;
    private final BigoLiveEngine engine;

    public BigoEventHandler(LiveStreamListener pusher, BigoLiveEngine engine) {
        this.pusher = pusher;
        this.engine = engine;
    }

    public void release() {
        pusher = null;
    }

    @Override
    public void onUserJoined(ChannelMicUser user, int elapsed) {
        LiveStreamListener listener = pusher;
        if (listener != null) {
            // The stream is reported with video when the joining user's video is not muted.
            listener.onStreamReady(user.uid, !user.videoMuted);
        }
    }

    @Override
    public void onUserOffline(ChannelMicUser user, int reason) {
        LiveStreamListener listener = pusher;
        if (listener != null) {
            listener.onStreamLeft(user.uid);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
        LiveStreamListener listener = pusher;
        if (listener != null) {
            listener.onFirstFrame(uid, width, height);
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        LiveStreamListener listener = pusher;
        if (listener != null) {
            listener.onTokenWillExpire();
        }
    }

    @Override
    public void onRequestToken() {
        // A token request is handled like a token about to expire, so the listener gets
        // onTokenWillExpire either way.
        onTokenPrivilegeWillExpire(null);
    }

    @Override
    public void onKicked() {
        LiveStreamListener listener = pusher;
        if (listener != null) {
            listener.onError("kicked");
        }
    }

    /**
     * State 4 is a channel the engine gave up reconnecting to.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        LiveStreamListener listener = pusher;
        // Other states are ignored; for state 4 with reason 3, the listener gets "connection lost:
        // 3".
        if (state == 4 && listener != null) {
            listener.onError("connection lost: " + reason);
        }
    }
}
