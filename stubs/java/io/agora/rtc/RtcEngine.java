// Stand-in for the Agora 3.x RTC SDK (not served here): gives the surface remote video would be drawn on, and keeps the channel it is asked to
// join (app id, token, channel, uid, role, mutes, views). A join with a token and a channel succeeds (onJoinChannelSuccess); no remote user ever
// joins, nothing is sent or drawn.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    private static RtcEngine instance;

    public final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    public volatile String token;
    public volatile String channelName;
    public volatile int uid;
    public volatile int clientRole = 2;
    public volatile int channelProfile;
    public volatile boolean joined;
    public volatile boolean localAudioMuted;
    public volatile boolean localAudioEnabled = true;
    public volatile boolean localVideoMuted;
    public final Map<Integer, VideoCanvas> remoteVideos = new HashMap<>();
    public final Map<Integer, Boolean> remoteVideoMuted = new HashMap<>();
    public volatile VideoCanvas localVideo;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    /** 1 broadcaster, 2 audience. */
    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /** 0 when the join is taken; -2 without a token or a channel. */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        if (token == null || token.isEmpty() || channelName == null || channelName.isEmpty()) {
            return -2;
        }
        this.token = token;
        this.channelName = channelName;
        this.uid = uid;
        joined = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onJoinChannelSuccess(channelName, uid, 0);
                }
            }
        });
        return 0;
    }

    public int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public int leaveChannel() {
        joined = false;
        channelName = null;
        remoteVideos.clear();
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteVideos.put(canvas.uid, canvas);
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        remoteVideoMuted.put(uid, muted);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }
}
