/*
 * Wraps one audio/video engine (AvContext) behind the FeedbackApi calls. send creates the engine
 * lazily and stop tears it down, and most other calls do nothing while the engine is null. The
 * fields paused, audioEnabled and clientRole are shared state: pause and start toggle local video
 * and role, setDebug toggles local audio, and setClientRole forwards a role only when it differs
 * from the cached one. Most state changes record a boolean metric through MetricsEventBuilder.
 * Join outcomes arrive through the callback passed in submitFeedback, and failures are posted on
 * EventBus as EnterRoomFailedEvent.
 */
package com.umeng.pro;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.metrics.MetricsEventBuilder;
import de.greenrobot.event.EventBus;

public class BigoLiveEngine implements FeedbackApi {
    /**
     * Created lazily by getInstance and set back to null by stop, so the next getInstance builds a
     * new object.
     */
    private static BigoLiveEngine instance = null;
    private AvContext engine = null;
    private BigoEventHandler callback;
    /**
     * Set true by the join callback and false by pauseEngine and stop.
     */
    private boolean joinSucceeded = true;
    /**
     * -1 means no role has been sent yet, so the first setClientRole(0) on a new object reaches
     * the engine.
     */
    private int clientRole = -1;
    /**
     * Mirrors !debug from setDebug. start reads it to decide whether to drop back to role 0.
     */
    private boolean audioEnabled;
    private boolean paused;

    /**
     * Returns the shared object, creating one on the first call or after stop has cleared it.
     */
    public static BigoLiveEngine getInstance() {
        if (instance == null) {
            instance = new BigoLiveEngine();
        }
        return instance;
    }

    public BigoLiveEngine() {
    }

    @Override
    public void start() {
        if (engine != null) {
            this.paused = false;
            if (!audioEnabled) {
                setClientRole(0);
            }
            engine.enableLocalVideo(true);
            MetricsEventBuilder builder = MetricsEventBuilder.create();
            builder.putBoolean(MetricKey.PAUSE.getKey(), false);
            builder.sendStop();
        }
    }

    @Override
    public void send(Context context, String open_id, String token, int channelProfile, final LiveStreamListener pusher, boolean debug) {
        if (engine == null) {
            callback = new BigoEventHandler(pusher, this);
            engine = AvContext.create(context, token, null, callback);
            engine.setChannelProfile(1);
            engine.setVideoMode(0);
            // Logs the value returned by setAudioProfile together with the debug flag.
            Log.v("init ","profile = "+engine.setAudioProfile(2, 1)+","+debug);
            sg.bigo.opensdk.api.struct.StreamOptions streamOptions = new sg.bigo.opensdk.api.struct.StreamOptions();
            // Stream options are applied muted before the initial role is set.
            streamOptions.muted = true;
            engine.setStreamOptions(streamOptions);
            // On a new object clientRole is -1, so role 0 reaches the engine. If stop ran on this
            // same object, clientRole is already 0 and the call is skipped.
            setClientRole(0);
            MetricsEventBuilder builder = MetricsEventBuilder.create();
            builder.putBoolean(MetricKey.INIT_ENGINE.getKey(), true);
            builder.sendStop();
        }
    }

    @Override
    public void addLog(StreamRenderView holder, long uid) {
        if (engine != null) {
            sg.bigo.opensdk.api.struct.VideoCanvasConfig canvasSet = new sg.bigo.opensdk.api.struct.VideoCanvasConfig(uid, (GLSurfaceView) holder.getSurfaceView(), 0);
            engine.setupRemoteVideo(canvasSet);
        }
    }

    public void pauseEngine() {
        // Leaves the channel but keeps the engine. The preview is stopped only if pause put the
        // engine into the paused state.
        if (engine != null) {
            // stopPreview runs only when paused. Both flags are then cleared before leaveChannel.
            if (paused) {
                engine.stopPreview();
            }
            paused = false;
            joinSucceeded = false;
            engine.leaveChannel();
        }
    }

    @Override
    public void stop() {
        if (engine == null) {
            return;
        }
        // pauseEngine must run before destroy, while the engine is still set. Nulling instance
        // makes getInstance build a fresh object, whose clientRole is -1.
        pauseEngine();
        engine.destroy();
        callback.release();
        // Reset to 0 rather than -1, although instance is cleared as well.
        clientRole = 0;
        joinSucceeded = false;
        paused = false;
        audioEnabled = false;
        callback = null;
        engine = null;
        instance = null;
    }

    @Override
    public void removeLog(StreamRenderView holder, long uid) {
        if (engine != null) {
            sg.bigo.opensdk.api.struct.VideoCanvasConfig canvasSet = new sg.bigo.opensdk.api.struct.VideoCanvasConfig(uid, (GLSurfaceView) holder.getSurfaceView(), 0);
            engine.removeRemoteVideo(canvasSet);
        }
    }

    @Override
    public void setLimit(long uid, boolean limit) {
        if (engine != null) {
            engine.muteRemoteVideoStream(uid, limit);
        }
    }

    @Override
    public void setVerbose(boolean verbose) {
        if (engine != null) {
            engine.leaveChannel();
            MetricsEventBuilder builder = MetricsEventBuilder.create();
            builder.putBoolean(MetricKey.LEAVE_CHANNEL.getKey(), !verbose);
            builder.sendStop();
        }
    }

    @Override
    public void setDebug(boolean debug) {
        if (engine != null) {
            if (!debug && !paused) {
                setClientRole(1);
                engine.enableLocalVideo(true);
            } else if (debug && !paused) {
                setClientRole(0);
            }
            audioEnabled = !debug;
            engine.enableLocalAudio(audioEnabled);
            engine.muteLocalAudioStream(debug);

            MetricsEventBuilder builder = MetricsEventBuilder.create();
            builder.putBoolean(MetricKey.AUDIO.getKey(), !debug);
            builder.sendStop();
        }
    }

    @Override
    public void setMode(long uid, boolean limit) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setFlag(long uid, boolean flag) {
        if (engine != null) {
            engine.muteRemoteAudioStream(uid, flag);
        }
    }

    @Override
    public void setUserId(long userId) {
        if (engine != null) {
            engine.setLocalUid(userId);
        }
    }

    private void setClientRole(int role) {
        // Skips the engine call when there is no engine or when the role matches the cached one,
        // so repeated pause or start calls do not resend it.
        if (engine == null) {
            return;
        }
        if (clientRole == role) {
            return;
        }
        clientRole = role;
        engine.setClientRole(role);
    }

    @Override
    public int submitFeedback(String token, final String teacherUrl, final long uid) {
        LiveLog.warn("LC:BigoLiveSDK", "uid:" + uid);
        engine.joinChannel(token, teacherUrl, uid, "SampleApp", new LoadCallback() {
            @Override
            public void onResult(RoomInfo result) {
                // joinSucceeded is set before the metric, so the JOIN_CHANNEL value reported here
                // is always true.
                joinSucceeded = true;
                LiveLog.warn("LC:BigoLiveSDK", "onJoinChannelSuccess: " + result.name + ":uid =" + result.id +
                        ":elapsed =" + result.type);
                MetricsEventBuilder builder = MetricsEventBuilder.create();
                builder.putBoolean(MetricKey.JOIN_CHANNEL.getKey(), joinSucceeded);
                builder.sendStop();
            }

            @Override
            public void onFailed(int failedCode) {
                LiveLog.info("LC:BigoLiveSDK", "join onFailed " + failedCode);
                // Failure code and token errors both post EnterRoomFailedEvent with first argument
                // 1, one carrying the code and the other the token string.
                EventBus.getDefault().post(new EnterRoomFailedEvent(1, failedCode));
            }

            @Override
            public void onTokenReceived(String token) {
                LiveLog.info("LC:BigoLiveSDK", "join onTokenVerifyError : " + token);
                EventBus.getDefault().post(new EnterRoomFailedEvent(1, token));
            }
        });
        return 0;
    }

    @Override
    public void setMessage(String message) {
        if (engine != null) {
            LiveLog.warn("LC:BigoLiveSDK", "updateToken");
            engine.renewToken(message);
        }
    }

    @Override
    public void pause() {
        if (engine != null) {
            paused = true;
            setClientRole(1);
            engine.enableLocalVideo(false);
            MetricsEventBuilder builder = MetricsEventBuilder.create();
            builder.putBoolean(MetricKey.PAUSE.getKey(), true);
            builder.sendStop();
        }
    }
}
