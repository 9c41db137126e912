/*
 * Keeps at most one engine: a Bigo engine when the platform is null or not named agoralive, an
 * Agora RtcEngine otherwise, and routes each mic, camera, render and stream call to whichever
 * exists. join picks and creates the engine, leave drops it along with the stream set, and release
 * also empties the listeners and the other stream records. Engine events come in as
 * LiveStreamListener calls, from Bigo through the this passed to its send and from Agora through
 * agoraHandler, and fan out to the MediaServiceListener set.
 */
package com.umeng.pro;

import android.content.Context;

import com.zaltenex.classroom.LivePlatform;
import com.zaltenex.edu.LiveLog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The live room's media service: joins the room's channel with its token and uid on the platform
 * the classroom names (the Agora engine for "agoralive", the Bigo engine otherwise), draws each
 * remote stream on the view bound to its uid, and opens and closes the local mic and camera. The
 * engines' callbacks reach the listeners on the main thread.
 */
public class MediaService implements MediaServiceManager, LiveStreamListener {
    private static final String TAG = "LC:MediaService";

    private Context context;
    private String mediaPath;
    private boolean fullScreen;
    /**
     * Adding the same listener twice registers it once; copy-on-write iteration lets a listener
     * remove itself during a callback.
     */
    private final CopyOnWriteArraySet<MediaServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<Long> teacherUids = new ArrayList<>();
    private final Set<Long> streams = new HashSet<>();
    /**
     * Unlike streams, this survives leave and is emptied only by release or by playing the stream
     * again.
     */
    private final Set<Long> stoppedStreams = new HashSet<>();
    /**
     * The last view bound per uid, preview or remote; a later bind for the same uid replaces it.
     */
    private final Map<Long, StreamRenderView> renderViews = new HashMap<>();
    private LivePlatform platform;
    private String token;
    private String channel;
    private long uid;
    private boolean joined;
    private boolean rendering;
    private boolean audioEnabled = true;
    private boolean micOpen;
    private boolean localVideoMuted;
    private BigoLiveEngine bigo;
    private RtcEngine agora;

    /** init */
    public void init(Context context, String mediaPath, boolean fullScreen) {
        this.context = context;
        this.mediaPath = mediaPath;
        this.fullScreen = fullScreen;
    }

    /** release: leaves the channel and stops the engine */
    public void release() {
        // Runs leave first; micOpen is reset but token, channel and platform are kept.
        leave();
        listeners.clear();
        streams.clear();
        stoppedStreams.clear();
        renderViews.clear();
        teacherUids.clear();
        micOpen = false;
    }

    public void addListener(MediaServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MediaServiceListener listener) {
        listeners.remove(listener);
    }

    /** teacher uids from the suite service */
    public void setTeacherUids(long[] uids) {
        teacherUids.clear();
        // A null array leaves the list empty; duplicate uids are kept.
        if (uids != null) {
            for (long id : uids) {
                teacherUids.add(id);
            }
        }
    }

    /** uids of the remote streams */
    public List<Long> getStreamUids() {
        // A copy, so callers can iterate or change it without touching streams; its order follows
        // the HashSet and is not fixed.
        return new ArrayList<>(streams);
    }

    /** whether a stream of this uid is present */
    public boolean hasStream(long streamUid) {
        return streams.contains(streamUid);
    }

    /** join the channel of the room; a join on another platform is left first */
    public void join(String token, String channel, long uid, LivePlatform platform) {
        // A join on the same platform keeps the existing engine; a switch between Bigo and Agora
        // tears the old one down first.
        if (joined && !samePlatform(platform)) {
            leave();
        }
        this.token = token;
        this.channel = channel;
        this.uid = uid;
        this.platform = platform;
        LiveLog.warn(TAG, "join " + channel + " uid " + uid + " on " + (platform == null ? null : platform.platform));
        // Decided by the new platform, since this.platform was just replaced.
        if (isBigoPlatform()) {
            if (bigo == null) {
                bigo = BigoLiveEngine.getInstance();
                // Runs only when the engine is created, so a later same-platform join only passes
                // the user id and channel data through setUserId and submitFeedback.
                bigo.send(context, String.valueOf(uid), platform == null ? "" : platform.appId, 1, this, false);
            }
            bigo.setUserId(uid);
            bigo.submitFeedback(token, channel, uid);
        } else {
            if (agora == null) {
                // platform is non-null here because isBigoPlatform is true for null. Profile 1 and
                // role 2 are Agora's live-broadcasting profile and audience role, so the user
                // starts as a listener until openMic takes role 1, broadcaster.
                agora = RtcEngine.create(context, platform.appId, agoraHandler);
                agora.setChannelProfile(1);
                agora.setClientRole(2);
            }
            // The long uid is cast to int, keeping its low 32 bits; callbacks undo this with &
            // 0xFFFFFFFFL, so 4294967295 goes in as -1 and comes back as 4294967295.
            agora.joinChannel(token, channel, "", (int) uid);
        }
        // Marked at once, not when the engine reports success.
        joined = true;
    }

    /** renew the token */
    public void renewToken(String token) {
        this.token = token;
        // With no engine yet the token is only kept in the field, where switchArea reads it.
        if (bigo != null) {
            bigo.setMessage(token);
        } else if (agora != null) {
            agora.renewToken(token);
        }
    }

    /** switch the area of the platform: the channel is joined again there */
    public void switchArea(String areaName, long uid, LivePlatform platform) {
        LiveLog.warn(TAG, "switch area " + areaName);
        // Saved before leave drops the engine and reused for the rejoin; the new uid and platform
        // replace the old ones.
        String lastToken = token;
        String lastChannel = channel;
        leave();
        // Without an earlier channel there is nothing to rejoin, and the service stays left.
        if (lastChannel != null) {
            join(lastToken, lastChannel, uid, platform);
        }
    }

    /** whether the platform renders with the Bigo view */
    public boolean isBigoPlatform() {
        // A null platform counts as Bigo.
        return platform == null || !"agoralive".equals(platform.platform);
    }

    /** whether the channel is joined */
    public boolean isJoined() {
        return joined;
    }

    /** bind the view of a remote stream */
    public void bindRemoteView(StreamRenderView view, long streamUid) {
        // With no engine yet the view is only kept in renderViews.
        renderViews.put(streamUid, view);
        if (bigo != null) {
            bigo.addLog(view, streamUid);
        } else if (agora != null) {
            // Hidden mode fills the view and crops the video; the uid is cast to int as in join.
            agora.setupRemoteVideo(new VideoCanvas(view.getSurfaceView(), VideoCanvas.RENDER_MODE_HIDDEN, (int) streamUid));
        }
    }

    /** bind the preview view */
    public void bindPreviewView(StreamRenderView view, long streamUid) {
        renderViews.put(streamUid, view);
        if (bigo != null) {
            bigo.addLog(view, streamUid);
        } else if (agora != null) {
            // Agora's local canvas takes uid 0, so streamUid serves only as the map key here.
            agora.setupLocalVideo(new VideoCanvas(view.getSurfaceView(), VideoCanvas.RENDER_MODE_HIDDEN, 0));
        }
    }

    /** play a remote stream */
    public void playStream(long streamUid) {
        setStreamStopped(streamUid, false);
    }

    public void setStreamStopped(long streamUid, boolean stopped) {
        if (stopped) {
            // Recorded for both engines; on Agora the uid's remote video is muted, so it is no
            // longer received.
            stoppedStreams.add(streamUid);
        } else {
            stoppedStreams.remove(streamUid);
        }
        if (bigo != null) {
            bigo.setLimit(streamUid, stopped);
        } else if (agora != null) {
            agora.muteRemoteVideoStream((int) streamUid, stopped);
        }
    }

    /** the first video frame of a stream arrived (ready) or the stream was reset */
    public void setStreamReady(long streamUid, boolean ready) {
        if (ready) {
            // The only place uids enter streams; onStreamReady notifies listeners without adding.
            streams.add(streamUid);
        } else {
            streams.remove(streamUid);
        }
    }

    /** the local audio on or off */
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        if (bigo != null) {
            // Bigo gets the inverse flag through setDebug, so on Bigo setAudioEnabled(false) and
            // closeMic make the same call.
            bigo.setDebug(!enabled);
        } else if (agora != null) {
            agora.enableLocalAudio(enabled);
        }
    }

    /** start rendering */
    public void startRendering() {
        rendering = true;
        // Only Bigo is started and paused here; with Agora only the flag changes.
        if (bigo != null) {
            bigo.start();
        }
    }

    /** stop rendering */
    public void stopRendering() {
        rendering = false;
        if (bigo != null) {
            bigo.pause();
        }
    }

    /** close the mic */
    public void closeMic() {
        micOpen = false;
        if (bigo != null) {
            bigo.setDebug(true);
        } else if (agora != null) {
            // closeMic mutes, then returns to audience role 2; openMic reverses the order, taking
            // broadcaster role 1 before unmuting.
            agora.muteLocalAudioStream(true);
            agora.setClientRole(2);
        }
    }

    /** open the mic */
    public void openMic() {
        micOpen = true;
        if (bigo != null) {
            bigo.setDebug(false);
        } else if (agora != null) {
            agora.setClientRole(1);
            agora.muteLocalAudioStream(false);
        }
    }

    /** the camera component mutes and unmutes the local video */
    @Override
    public void setLocalVideoMute(boolean mute) {
        localVideoMuted = mute;
        if (bigo != null) {
            // Bigo receives the inverse: enabled means not muted.
            bigo.setEnabled(!mute);
        } else if (agora != null) {
            agora.muteLocalVideoStream(mute);
        }
    }

    private boolean samePlatform(LivePlatform other) {
        String now = platform == null ? null : platform.platform;
        String next = other == null ? null : other.platform;
        // Compares platform names, with null equal only to null, so two objects both naming
        // agoralive count as the same.
        return now == null ? next == null : now.equals(next);
    }

    private void leave() {
        if (bigo != null) {
            // The reference is dropped after stop, so the next Bigo join fetches the engine
            // through getInstance and calls send again.
            bigo.setVerbose(true);
            bigo.stop();
            bigo = null;
        }
        if (agora != null) {
            agora.leaveChannel();
            // RtcEngine.destroy releases Agora's engine, so the next Agora join calls
            // RtcEngine.create again.
            RtcEngine.destroy();
            agora = null;
        }
        joined = false;
        // Only streams is cleared; stoppedStreams, renderViews, token, channel and platform stay.
        streams.clear();
    }

    @Override
    public void onStreamReady(long streamUid, boolean hasVideo) {
        for (MediaServiceListener listener : listeners) {
            listener.onStreamReady(streamUid, hasVideo);
        }
    }

    @Override
    public void onStreamLeft(long streamUid) {
        // Removed before listeners are told, so hasStream is already false inside their callbacks.
        streams.remove(streamUid);
        for (MediaServiceListener listener : listeners) {
            listener.onStreamLeft(streamUid);
        }
    }

    @Override
    public void onFirstFrame(long streamUid, int width, int height) {
        // Width and height are dropped; listeners get only the uid.
        for (MediaServiceListener listener : listeners) {
            listener.onFirstFrame(streamUid);
        }
    }

    /** the platform asks for a new token; the room fetches it */
    @Override
    public void onTokenWillExpire() {
        for (MediaServiceListener listener : listeners) {
            // Both a token about to expire and Agora's request for a token reach listeners as
            // onPlatformSwitched(false).
            listener.onPlatformSwitched(false);
        }
    }

    @Override
    public void onError(String reason) {
        for (MediaServiceListener listener : listeners) {
            listener.onError(reason);
        }
    }

    private final IRtcEngineEventHandler agoraHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (MediaServiceListener listener : listeners) {
                // Channel and uid of the join are not passed on; listeners get 0.
                listener.onPlayStarted(0);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Agora gives uids as signed ints; masking makes them unsigned longs, so -2 becomes
            // 4294967294, matching uids that join and bindRemoteView cast to int.
            onStreamReady(uid & 0xFFFFFFFFL, true);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            onStreamLeft(uid & 0xFFFFFFFFL);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            onFirstFrame(uid & 0xFFFFFFFFL, width, height);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            onTokenWillExpire();
        }

        @Override
        public void onRequestToken() {
            onTokenWillExpire();
        }

        @Override
        public void onError(int err) {
            // The numeric code becomes text so both engines report errors through the same
            // onError(String).
            MediaService.this.onError("agora error " + err);
        }
    };
}
