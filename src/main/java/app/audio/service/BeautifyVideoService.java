/*
 * Wraps a BeautySession built from the Context and drives the static BeautySdk active flag through
 * the service lifecycle. bindService marks the session created under the session's lock and leaves
 * the SDK inactive. startService sets the flag to AvLog.debugEnabled, and stopService clears it.
 * release clears it only when the session's created flag is set. Toggle listeners go into a set
 * and a non-null face count listener is stored on the session. Most other setters do nothing, and
 * queries return fixed values or defer to VideoServiceHelper and VideoStateHelper.
 */
package app.audio.service;

import com.umeng.pro.AvLog;
import com.umeng.pro.BeautySession;
import com.ralbevan.mobile.videosdk.ResolutionType;
import com.umeng.pro.ChartComponents;
import com.umeng.pro.FaceCountListener;
import com.umeng.pro.IpAddress;
import com.umeng.pro.JoinChannelInfo;
import com.umeng.pro.Logger;
import com.umeng.pro.Logger4;
import com.umeng.pro.VideoFrameObserver;

import android.content.Context;
import android.opengl.GLSurfaceView;


import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sg.aestron.common.annotation.NonNull;
import sg.bigo.opensdk.api.struct.VideoRenderInfo;

import beauty.sdk.video.core.BeautySdk;

/**
 * Beauty service backed by a BeautySession and the static BeautySdk. VideoServiceProxy creates one only when
 * VideoService.debugEnabled is set, and uses it for face counts.
 */
public class BeautifyVideoService implements BeautyService{

    /**
     * Tag derived from the class by AvLog.tagOf and used by the Logger calls here; the
     * BeautySdk.debug and warn calls pass their own literal tag instead.
     */
    public static final String TAG = AvLog.tagOf(BeautifyVideoService.class);
    /**
     * A HashSet, so adding the same listener twice keeps one entry; addListener filters out null
     * before it gets here.
     */
    public final Set<ToggleListener> listeners = new HashSet<>();

    /**
     * Shared by bindService and release through its created flag, and by setFaceCountListener
     * through its faceCountListener field.
     */
    public BeautySession sdk;

    static {
        ResolutionType.Resolution_1User_high.value();
    }

    public BeautifyVideoService(Context context) {
        new HashMap<>();
        context.getApplicationContext();
        // bindService later throws IllegalStateException if this session's context is null, so a
        // usable Context must be passed in.
        sdk = new BeautySession(context, false);
        Logger4.debug(TAG, "BeautifyService create.");
    }

    @Override
    public void stopService() {
        // Clears the global BeautySdk flag without checking the session, unlike release, which
        // first checks the created flag.
        BeautySdk.debug("BIGOBeautify", "VideoSdk stop service 2");
        BeautySdk.setActive(false);
    }

    @Override
    public void startService() {
        // The active flag follows AvLog.debugEnabled and is not forced to true.
        BeautySdk.setActive(AvLog.debugEnabled);
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        // Any Exception from the session check or the SDK calls is logged with its throwable and
        // swallowed, so it does not escape and the final debug line still runs.
        try {
            BeautySdk.debug("BIGOBeautify", "YYVideo release resident");
            // only stop when the SDK was created in bindService()
            if (!sdk.created) {
                BeautySdk.warn("BIGOBeautify", "has no sdk to release2...");
            } else {
                BeautySdk.debug("BIGOBeautify", "VideoSdk stop service 2");
                BeautySdk.setActive(false);
            }
        } catch (Exception e) {
            Logger.warnThrowable(TAG, "VideoService unPrepare stop video failed", e);
        }

        Logger4.debug(TAG, "VideoService unPrepare");
    }

    @Override
    public boolean bindService() {
        Logger4.debug(TAG, "VideoService bindService.");
        // Locking on the session makes concurrent binds check and set created one at a time;
        // release does not clear the flag, so a later bind only logs the warning.
        BeautySession current = sdk;
        synchronized (current) {
            if (current.context == null) {
                throw new IllegalStateException("context==null when bind(),plz re-create YYVideo with context");
            }
            // mark the SDK as created only once
            if (current.created) {
                BeautySdk.warn("BIGOBeautify", "sdk has been created...");
            } else {
                current.created = true;
            }
        }
        // Runs outside the lock on every call, including repeated binds, which still return true;
        // the SDK stays inactive until startService sets the flag.
        BeautySdk.setActive(false);
        return true;
    }

    @Override
    public void addListener(ToggleListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void setFaceCountListener(FaceCountListener listener) {
        // A null argument leaves the previous listener in place rather than clearing it.
        if (listener != null) {
            sdk.faceCountListener = listener;
        }
    }

    @NotNull
    @Override
    public byte[] getMetricData(int id, @Nullable Long flag) {
        // Only logs its arguments; the result is a new zero-length array, never null, matching the
        // NotNull annotation.
        Logger.debug(TAG, " beuty not impl getVideoMetricData() called with: genSeq = [" + id + "], now = [" + flag + "]");
        return new byte[0];
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void setFps(int fps) {

    }

    @Override
    public float getSmoothness() {
        return 0f;
    }

    @Override
    public void stopPreview() {

    }

    @Override
    public boolean isFrontCamera() {
        // VideoServiceHelper returns true for any service, so this always reports the front
        // camera.
        return VideoServiceHelper.isFrontCameraOf(this);
    }

    @Override
    public boolean checkFeature(JoinChannelInfo feature) {
        return false;
    }

    @Override
    public void enableBeauty(long sendKey) {
        VideoServiceHelper.enableService(this, sendKey);
    }

    @Override
    public void setResolution(int resolution) {

    }

    @Override
    public void setSessionParams(long sessionId, int resolution) {

    }

    @Override
    public boolean isReady() {
        // VideoStateHelper returns false for any service, so this service never reports ready.
        return VideoStateHelper.isBeautyEnabled(this);
    }

    @Override
    public void setAppId(int appId) {

    }

    @Override
    public void attachView(long sessionId, GLSurfaceView view, int type) {
        VideoServiceHelper.attachPreview(this, sessionId, view, type);
    }

    @Override
    public void setEffects(long sessionId, List<IpAddress> effects) {

    }

    @Override
    public void setFaceMode(long sessionId, boolean needExtract, int dimension) {

    }

    @Override
    public void setConfig(VideoFrameObserver cb) {

    }

    @Override
    public void applyParams(@NonNull Map<Integer, VideoRenderInfo> newParams, short oriBeauLv, short oriVideoLv) {

    }

    @Override
    public void detachView(long sessionId, GLSurfaceView view, int type) {
        VideoServiceHelper.detachPreview(this, sessionId, view, type);
    }

    @Override
    public void setEnabled(long sessionId, boolean enabled) {

    }

    @Override
    public void setExtraParams(Map<Integer, Integer> extras) {

    }

    @Override
    public void setMirror(boolean mirro) {

    }
}
