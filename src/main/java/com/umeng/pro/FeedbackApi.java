package com.umeng.pro;

import android.content.Context;

/**
 * A live engine as the room's media service drives it: created with the app id (send), joined
 * with a token (submitFeedback), remote videos drawn on views (addLog/removeLog), remote video
 * (setLimit) and audio (setFlag) muted, the local audio off (setDebug), the channel left
 * (setVerbose), the token renewed (setMessage), paused and resumed, stopped.
 */
public interface FeedbackApi {

    void start();

    void send(Context context, String openId, String appId, int channelProfile, LiveStreamListener pusher,
              boolean debug);

    void addLog(StreamRenderView holder, long uid);

    void stop();

    void removeLog(StreamRenderView holder, long uid);

    void setLimit(long uid, boolean limit);

    void setVerbose(boolean verbose);

    void setDebug(boolean debug);

    void setMode(long uid, boolean limit);

    void setEnabled(boolean enabled);

    void setFlag(long uid, boolean flag);

    void setUserId(long userId);

    int submitFeedback(String token, String channelName, long uid);

    void setMessage(String message);

    void pause();
}
