/*
 * Fans engine callbacks out to a list of EngineEventListener objects, moving most of them onto one
 * Looper's thread through runOnLooperThread, which runs the work inline when already on that
 * thread and posts it otherwise. Many callbacks also build a ChannelEvent with a numeric type and
 * named fields and hand it to the DeviceService returned by engine.getTimerService(). The listener
 * list is the shared state: addListener changes it on the looper thread, posted dispatches read it
 * there, and onAudioData reads it on the caller's thread under the list's own lock.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.Looper;

import com.ralbevan.mobile.mediasdk.AudioStats;
import com.ralbevan.mobile.mediasdk.KMediaRtmpStreamErrCode;
import com.ralbevan.mobile.mediasdk.KMediaRtmpStreamState;
import com.ralbevan.mobile.mediasdk.LocalAudioStats;
import com.ralbevan.mobile.videosdk.LocalVideoStats;
import com.ralbevan.mobile.videosdk.VideoStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import sg.aestron.common.annotation.NonNull;
import sg.aestron.common.annotation.Nullable;
import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * Receives engine callbacks and hands each one to every registered listener on the thread of the
 * looper given at construction. Most callbacks are also reported to the engine's device service as
 * a ChannelEvent. onAudioData is the one callback whose listeners run on the caller's thread.
 */
public class RtcEventDispatcher extends EngineEventListener {
    /**
     * Tag passed to every log call in this class.
     */
    public static final String TAG = AvLog.tagOf(RtcEventDispatcher.class);

    /**
     * Used only to fetch the DeviceService for event reports and, for the first-local-packet
     * events, the user session.
     */
    public final AvContext engine;
    /**
     * Bound to the constructor's looper; runOnLooperThread compares the current looper against it
     * and posts to it.
     */
    public final Handler handler;

    /**
     * Listener list, wrapped for synchronized access
     */
    public List<EngineEventListener> listeners = Collections.synchronizedList(new ArrayList<>());

    public RtcEventDispatcher(AvContext engine, Looper looper) {
        this.engine = engine;
        this.handler = new Handler(looper);
    }

    /**
     * The array is handed over by reference, so listeners see its contents as they are when the
     * posted task runs, not as they were at call time.
     */
    @Override
    public void onUidsUpdated(long[] uids) {
        runOnLooperThread(() -> dispatchUids(uids));
    }

    /**
     * Like the other dispatch helpers, this iterates the list without taking its lock; that holds
     * because addListenerIfAbsent, the only writer in this class, runs on the same looper thread.
     * Null entries are skipped.
     */
    private void dispatchUids(long[] uids) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onUidsUpdated(uids);
            }
        }
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        Logger4.debug(TAG, "onMicrophoneEnabled: enabled " + enabled);

        runOnLooperThread(() -> dispatchMicrophoneEnabled(enabled));
    }

    private void dispatchMicrophoneEnabled(boolean enabled) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onMicrophoneEnabled(enabled);
            }
        }
    }

    /**
     * The user is dereferenced for the log line, so a null user throws before anything is posted.
     * Listener dispatch is posted first, but the DeviceService is notified on the calling thread
     * right away, so off the looper the event may reach the DeviceService before any listener sees
     * it.
     */
    @Override
    public void onUserOffline(@NonNull ChannelMicUser user, int reason) {
        Logger4.debug(TAG, "markOnUserOffline: uid " + user.uid + " reason " + reason);

        runOnLooperThread(() -> dispatchUserOffline(user, reason));

        DeviceService deviceService = engine.getTimerService();
        long sid = user.sid;
        long uid = user.uid;
        int timestamp = user.timestamp;
        // Type 2 carries sid, uid, timestamp and reason; onUserJoined builds the same shape with
        // type 1 and elapsed in place of reason.
        Event event = new ChannelEvent(2);
        event.put("sid", sid);
        event.put("uid", uid);
        event.put("timestamp", timestamp);
        event.put("reason", reason);
        deviceService.notifyEvent(event);
    }

    private void dispatchUserOffline(@NonNull ChannelMicUser user, int reason) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onUserOffline(user, reason);
            }
        }
    }

    @Override
    public void onUserJoined(@NonNull ChannelMicUser user, int elapsed) {
        Logger4.debug(TAG, "markOnUserJoined: uid " + user.uid + " elapsed " + elapsed);

        runOnLooperThread(() -> dispatchUserJoined(user, elapsed));

        DeviceService deviceService = engine.getTimerService();
        long sid = user.sid;
        long uid = user.uid;
        int timestamp = user.timestamp;
        Event event = new ChannelEvent(1);
        event.put("sid", sid);
        event.put("uid", uid);
        event.put("timestamp", timestamp);
        event.put("elapsed", elapsed);
        deviceService.notifyEvent(event);
    }

    private void dispatchUserJoined(@NonNull ChannelMicUser user, int elapsed) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onUserJoined(user, elapsed);
            }
        }
    }

    /**
     * Reports type 14 with uid and muted; onUserMuteVideo mirrors this with type 15.
     */
    @Override
    public void onUserMuteAudio(long uid, boolean muted) {
        Logger4.debug(TAG, "markOnUserMuteAudio: uid " + uid + " muted " + muted);

        runOnLooperThread(() -> dispatchMuteAudio(uid, muted));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(14);
        event.put("uid", uid);
        event.put("muted", muted);
        deviceService.notifyEvent(event);
    }

    private void dispatchMuteAudio(long uid, boolean muted) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onUserMuteAudio(uid, muted);
            }
        }
    }

    @Override
    public void onUserMuteVideo(long uid, boolean muted) {
        Logger4.debug(TAG, "markOnUserMuteVideo: uid " + uid + " muted " + muted);

        runOnLooperThread(() -> dispatchMuteVideo(uid, muted));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(15);
        event.put("uid", uid);
        event.put("muted", muted);
        deviceService.notifyEvent(event);
    }

    private void dispatchMuteVideo(long uid, boolean muted) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onUserMuteVideo(uid, muted);
            }
        }
    }

    /**
     * Every error code goes unchanged both to listeners and to the DeviceService as a type 0
     * event; no code is filtered or mapped.
     */
    @Override
    public void onError(int errCode) {
        Logger4.debug(TAG, "onError: " + errCode);

        runOnLooperThread(() -> dispatchError(errCode));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(0);
        event.put("errCode", errCode);
        deviceService.notifyEvent(event);
    }

    private void dispatchError(int errCode) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onError(errCode);
            }
        }
    }


    /**
     * Only the uid is reported, as a type 8 event; the video counterpart below uses type 9.
     */
    @Override
    public void onFirstRemoteAudioPkgReceived(long uid) {
        Logger4.debug(TAG, "onFirstRemoteAudioPkgReceived: uid " + uid);

        runOnLooperThread(() -> dispatchFirstRemoteAudioPkg(uid));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(8);
        event.put("uid", uid);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstRemoteAudioPkg(long uid) {
        for (EngineEventListener listener : listeners) {
            listener.onFirstRemoteAudioPkgReceived(uid);
        }
    }

    /**
     * Stats callbacks are not reported to the DeviceService; the room stats are logged at info
     * level inside the dispatchers, so the log line appears on the looper thread when the task
     * runs rather than when the stats arrive.
     */
    @Override
    public void onVideoRoomStats(VideoStats stats) {
        runOnLooperThread(() -> dispatchVideoRoomStats(stats));
    }

    /**
     * Listeners receive the same stats object the engine passed; nothing here copies it.
     */
    private void dispatchVideoRoomStats(VideoStats stats) {
        Logger.info(TAG, "onVideoRoomStats " + stats);
        for (EngineEventListener listener : listeners) {
            listener.onVideoRoomStats(stats);
        }
    }

    @Override
    public void onAudioRoomStats(AudioStats stats) {
        runOnLooperThread(() -> dispatchAudioRoomStats(stats));
    }

    private void dispatchAudioRoomStats(AudioStats stats) {
        Logger.info(TAG, "onAudioRoomStats  stats = [" + stats + "] ");
        for (EngineEventListener listener : listeners) {
            listener.onAudioRoomStats(stats);
        }
    }

    /**
     * Routed through dispatchIntPair, which forwards both values to onNetworkStateChanged; no
     * DeviceService report is made for this callback.
     */
    @Override
    public void onNetworkStateChanged(int networkState, int reason) {
        runOnLooperThread(() -> dispatchIntPair(networkState, reason));
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        runOnLooperThread(() -> dispatchLocalVideoStats(stats));
    }

    private void dispatchLocalVideoStats(LocalVideoStats stats) {
        for (EngineEventListener listener : listeners) {
            listener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        runOnLooperThread(() -> dispatchLocalAudioStats(stats));
    }

    private void dispatchLocalAudioStats(LocalAudioStats stats) {
        for (EngineEventListener listener : listeners) {
            listener.onLocalAudioStats(stats);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        Logger4.debug(TAG, "onConnectionStateChanged: state " + state + " reason " + reason);

        runOnLooperThread(() -> dispatchConnectionState(state, reason));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(3);
        event.put("state", state);
        event.put("reason", reason);
        deviceService.notifyEvent(event);
    }

    private void dispatchConnectionState(int state, int reason) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onConnectionStateChanged(state, reason);
            }
        }
    }

    /**
     * The type 5 event carries no fields.
     */
    @Override
    public void onRequestToken() {
        Logger4.debug(TAG, "onRequestToken: ");

        runOnLooperThread(this::dispatchRequestToken);

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(5);
        deviceService.notifyEvent(event);
    }

    private void dispatchRequestToken() {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onRequestToken();
            }
        }
    }

    /**
     * Unlike most callbacks, the DeviceService report for this one is made inside dispatchKicked,
     * so it goes out on the looper thread only after every listener has returned; an exception
     * thrown by a listener propagates and the report is not sent.
     */
    @Override
    public void onKicked() {
        Logger4.debug(TAG, "onKicked ");

        runOnLooperThread(this::dispatchKicked);
    }

    private void dispatchKicked() {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onKicked();
            }
        }

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(23);
        deviceService.notifyEvent(event);
    }

    /**
     * The token reaches listeners only; the type 4 event carries no fields.
     */
    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        Logger.warn(TAG, "onTokenPrivilegeWillExpire");

        runOnLooperThread(() -> dispatchTokenWillExpire(token));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(4);
        deviceService.notifyEvent(event);
    }

    private void dispatchTokenWillExpire(String token) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onTokenPrivilegeWillExpire(token);
            }
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(long uid, int elapsed) {
        Logger4.debug(TAG, "onFirstRemoteAudioFrame: uid " + uid + " elapsed " + elapsed);

        runOnLooperThread(() -> dispatchFirstRemoteAudioFrame(uid, elapsed));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(11);
        event.put("uid", uid);
        event.put("elapsed", elapsed);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstRemoteAudioFrame(long uid, int elapsed) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }
    }

    /**
     * Reports type 16 with uid and elapsed, the same fields as the first-frame event of type 11
     * above.
     */
    @Override
    public void onFirstRemoteAudioDecoded(long uid, int elapsed) {
        Logger4.debug(TAG, "onFirstRemoteAudioDecoded: uid " + uid + " elapsed " + elapsed);

        runOnLooperThread(() -> dispatchFirstRemoteAudioDecoded(uid, elapsed));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(16);
        event.put("uid", uid);
        event.put("elapsed", elapsed);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstRemoteAudioDecoded(long uid, int elapsed) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onFirstRemoteAudioDecoded(uid, elapsed);
            }
        }
    }

    @Override
    public void onFirstRemoteVideoPkgReceived(long uid) {
        Logger4.debug(TAG, "onFirstRemoteVideoPkgReceived: uid " + uid);

        runOnLooperThread(() -> dispatchFirstRemoteVideoPkg(uid));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(9);
        event.put("uid", uid);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstRemoteVideoPkg(long uid) {
        for (EngineEventListener listener : listeners) {
            listener.onFirstRemoteVideoPkgReceived(uid);
        }
    }

    /**
     * Width and height go to listeners and into the type 13 event unchanged.
     */
    @Override
    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
        Logger4.debug(TAG, "onFirstRemoteVideoFrame: uid " + uid + " width " + width + " height " + height + " elapsed " + elapsed);

        runOnLooperThread(() -> dispatchFirstRemoteVideoFrame(uid, width, height, elapsed));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(13);
        event.put("uid", uid);
        event.put("width", width);
        event.put("height", height);
        event.put("elapsed", elapsed);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, int elapsed) {
        Logger4.debug(TAG, "onFirstRemoteVideoDecoded: uid " + uid + " elapsed " + elapsed);

        runOnLooperThread(() -> dispatchFirstRemoteVideoDecoded(uid, elapsed));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(12);
        event.put("uid", uid);
        event.put("elapsed", elapsed);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstRemoteVideoDecoded(long uid, int elapsed) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onFirstRemoteVideoDecoded(uid, elapsed);
            }
        }
    }

    /**
     * Both the listener calls and the type 24 report happen on the looper thread, in that order.
     */
    @Override
    public void onRtmpStreamingStateChanged(String url, KMediaRtmpStreamState state, KMediaRtmpStreamErrCode error) {
        runOnLooperThread(() -> dispatchRtmpStreamingStateChanged(url, state, error));
    }

    private void dispatchRtmpStreamingStateChanged(String url, KMediaRtmpStreamState state, KMediaRtmpStreamErrCode errCode) {
        Logger4.debug(TAG, "onRtmpStreamingStateChanged  url = [" + url + "] state = [" + state + "] errCode = [" + errCode + "] ");

        for (EngineEventListener listener : listeners) {
            listener.onRtmpStreamingStateChanged(url, state, errCode);
        }

        DeviceService deviceService = engine.getTimerService();
        // The enums are reported by ordinal, so the numbers sent depend on the declaration order
        // of KMediaRtmpStreamState and KMediaRtmpStreamErrCode, and reordering their constants
        // changes what is reported. A null state or error throws here, after the listeners have
        // already been called.
        int stateOrdinal = state.ordinal();
        int errCodeOrdinal = errCode.ordinal();
        Event event = new ChannelEvent(24);
        event.put("url", url);
        event.put("state", stateOrdinal);
        event.put("errCode", errCodeOrdinal);
        deviceService.notifyEvent(event);
    }

    /**
     * The type 25 report is made on the calling thread, so it can precede the posted listener
     * calls, while the log line is written only when the dispatch runs.
     */
    @Override
    public void onLiveTranscodingInfoUpdated() {
        runOnLooperThread(this::dispatchLiveTranscodingInfoUpdated);
        engine.getTimerService().notifyEvent(new ChannelEvent(25));
    }

    private void dispatchLiveTranscodingInfoUpdated() {
        Logger4.debug(TAG, "onLiveTranscodingInfoUpdated");

        for (EngineEventListener listener : listeners) {
            listener.onLiveTranscodingInfoUpdated();
        }
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        Logger4.debug(TAG, "onNetworkTypeChanged: type " + type);

        runOnLooperThread(() -> dispatchNetworkType(type));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(17);
        event.put("type", type);
        deviceService.notifyEvent(event);
    }

    private void dispatchNetworkType(int type) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onNetworkTypeChanged(type);
            }
        }
    }

    /**
     * Local video state changes go to listeners only; no DeviceService report.
     */
    @Override
    public void onLocalVideoStateChanged(int state) {
        Logger4.debug(TAG, "onLocalVideoStateChanged: localVideoState " + state);

        runOnLooperThread(() -> dispatchLocalVideoState(state));
    }

    private void dispatchLocalVideoState(int state) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onLocalVideoStateChanged(state);
            }
        }
    }

    /**
     * The event's uid field takes engine.getUserSession().endTime, read on the calling thread when
     * the event is built, alongside elapsed; the audio counterpart below does the same with type
     * 6.
     */
    @Override
    public void onFirstLocalVideoPkgSend(int elapsed) {
        Logger4.debug(TAG, "onFirstLocalVideoPkgSend: elapsed " + elapsed);

        runOnLooperThread(() -> dispatchFirstLocalVideoPkgSend(elapsed));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(7);
        event.put("uid", engine.getUserSession().endTime);
        event.put("elapsed", elapsed);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstLocalVideoPkgSend(int elapsed) {
        for (EngineEventListener listener : listeners) {
            listener.onFirstLocalVideoPkgSend(elapsed);
        }
    }

    @Override
    public void onFirstLocalAudioPkgSend(int elapsed) {
        Logger4.debug(TAG, "onFirstLocalAudioPkgSend: elapsed " + elapsed);

        runOnLooperThread(() -> dispatchFirstLocalAudioPkgSend(elapsed));

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(6);
        event.put("uid", engine.getUserSession().endTime);
        event.put("elapsed", elapsed);
        deviceService.notifyEvent(event);
    }

    private void dispatchFirstLocalAudioPkgSend(int elapsed) {
        for (EngineEventListener listener : listeners) {
            listener.onFirstLocalAudioPkgSend(elapsed);
        }
    }

    /**
     * Delivered on the calling thread, not posted to the looper.
     */
    @Override
    public void onAudioData(byte[] data, int nrChannel, int samplerate, int samplebit, int vbr, int threshold, long timestampMS) {
        // Synchronizing on the wrapper takes the same lock that its add and contains use, so
        // addListenerIfAbsent cannot change the list during this loop. In exchange, each
        // listener's onAudioData runs under that lock, and a slow one delays listener registration
        // on the looper thread. The data array is passed by reference to every listener.
        synchronized (listeners) {
            for (EngineEventListener listener : listeners) {
                listener.onAudioData(data, nrChannel, samplerate, samplebit, vbr, threshold, timestampMS);
            }
        }
    }

    /**
     * The face count goes to listeners only and is logged on the looper thread when the task runs.
     */
    @Override
    public void onFaceNumGot(int faceNum) {
        runOnLooperThread(() -> dispatchFaceNumGot(faceNum));
    }

    private void dispatchFaceNumGot(int faceNum) {
        Logger4.debug(TAG, "onFaceNumGot " + faceNum);

        for (EngineEventListener listener : listeners) {
            listener.onFaceNumGot(faceNum);
        }
    }

    @Override
    public void onSimpleEvent() {
        runOnLooperThread(this::dispatchSimpleEvent);
    }

    /**
     * newRoleLeaveUser may be null and is passed to listeners as is; it is left out of the type 22
     * report, which dispatchClientRoleChanged sends on the looper thread after the listeners
     * return.
     */
    @Override
    public void onClientRoleChanged(int oldRole, int newRole, @Nullable ChannelMicUser newRoleLeaveUser) {
        Logger4.debug(TAG, "onClientRoleChanged: oldRole " + oldRole + " newRole " + newRole);

        runOnLooperThread(() -> dispatchClientRoleChanged(oldRole, newRole, newRoleLeaveUser));
    }

    private void dispatchClientRoleChanged(int oldRole, int newRole, @Nullable ChannelMicUser newRoleLeaveUser) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onClientRoleChanged(oldRole, newRole, newRoleLeaveUser);
            }
        }

        DeviceService deviceService = engine.getTimerService();
        Event event = new ChannelEvent(22);
        event.put("oldRole", oldRole);
        event.put("newRole", newRole);
        deviceService.notifyEvent(event);
    }

    private void dispatchSimpleEvent() {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onSimpleEvent();
            }
        }
    }

    /**
     * reportInfo is dereferenced for the log line, so a null map throws on the calling thread
     * before anything is posted; the line logs the map's contents, not the type. Listeners receive
     * the same Map object, uncopied.
     */
    @Override
    public void onReport(int type, Map<String, String> reportInfo) {
        Logger4.debug(TAG, "onReport: type " + reportInfo.toString());

        runOnLooperThread(() -> dispatchReport(type, reportInfo));
    }

    private void dispatchReport(int type, Map<String, String> reportInfo) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onReport(type, reportInfo);
            }
        }
    }

    private void dispatchIntPair(int networkState, int reason) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onNetworkStateChanged(networkState, reason);
            }
        }
    }

    /**
     * Both values are forwarded unchanged through dispatchIntBool; no DeviceService report.
     */
    @Override
    public void onVideoFrameStateChanged(int number, boolean hasVideoFrame) {
        runOnLooperThread(() -> dispatchIntBool(number, hasVideoFrame));
    }

    private void dispatchIntBool(int number, boolean hasVideoFrame) {
        for (EngineEventListener listener : listeners) {
            if (listener != null) {
                listener.onVideoFrameStateChanged(number, hasVideoFrame);
            }
        }
    }

    /**
     * Registration is asynchronous when called off the looper thread: the listener misses any
     * dispatch posted before it, and the caller cannot rely on it being in the list when this
     * returns.
     */
    public void addListener(EngineEventListener newListener) {
        runOnLooperThread(() -> addListenerIfAbsent(newListener));
    }

    private void addListenerIfAbsent(EngineEventListener newListener) {
        // contains uses equals, so a listener equal to one already present is ignored rather than
        // called twice for each event.
        if (!listeners.contains(newListener)) {
            listeners.add(newListener);
        }
    }

    private void runOnLooperThread(Runnable runnable) {
        // Looper.myLooper() is null on threads without a looper, so those always post. Running
        // inline on the looper thread keeps dispatch synchronous there: listeners have returned
        // before the caller goes on to notify the DeviceService. Posted runnables run in FIFO
        // order, so events from one thread reach listeners in the order they arrived.
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
