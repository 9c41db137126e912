/*
 * Null-object BeautyService whose lifecycle and setter methods have empty bodies. bindService
 * returns false, getMetricData returns an empty array and getSmoothness returns zero.
 * enableBeauty, attachView, detachView, isFrontCamera and isReady defer to VideoServiceHelper and
 * VideoStateHelper, the same calls BeautifyVideoService makes. Listeners, including a face count
 * listener, are not kept, so no callbacks reach the caller.
 */
package app.audio.service;

import com.umeng.pro.AvLog;
import com.umeng.pro.ChartComponents;
import com.umeng.pro.FaceCountListener;
import com.umeng.pro.IpAddress;
import com.umeng.pro.JoinChannelInfo;
import com.umeng.pro.Logger;
import com.umeng.pro.Logger4;
import com.umeng.pro.VideoFrameObserver;

import android.opengl.GLSurfaceView;


import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sg.bigo.opensdk.api.struct.VideoRenderInfo;

/**
 * BeautyService that does nothing, used by VideoServiceProxy when AvLog.verboseEnabled is false. Setters are
 * empty and queries return fixed defaults.
 */
public class EmptyVideoService implements BeautyService {

    /**
     * Tag used only by the constructor's warning.
     */
    public static final String TAG = AvLog.tagOf(EmptyVideoService.class);

    public EmptyVideoService(){
        // Logged at warn level on each construction, so the log records that the no-op service was
        // selected.
        Logger.warn(TAG, "EmptyVideoService create.");
    }

    @Override
    public void stopService() {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void enableBeauty(long sendKey) {
        // Passes itself to the shared helper, whose body is empty, so beauty is not turned on.
        VideoServiceHelper.enableService(this, sendKey);
    }

    @Override
    public void setSessionParams(long sessionId, int resolution) {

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

    /**
     * The listener is dropped, so the face count callback VideoServiceProxy registers in its
     * constructor never fires while this service is selected.
     */
    @Override
    public void setFaceCountListener(FaceCountListener listener) {

    }

    @Override
    public void applyParams(Map<Integer, VideoRenderInfo> newParams, short oriBeauLv, short oriVideoLv) {

    }

    /**
     * Listeners are not stored, so no state-change callbacks follow.
     */
    @Override
    public void addListener(ToggleListener listener) {

    }

    @Override
    public boolean checkFeature(JoinChannelInfo feature) {
        return false;
    }

    @NotNull
    @Override
    public byte[] getMetricData(int id, @Nullable Long flag) {
        // A new zero-length array on each call, so callers always get non-null output.
        return new byte[0];
    }

    @Override
    public void startService() {

    }

    @Override
    public void setFps(int fps) {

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
    public void setResolution(int resolution) {

    }

    @Override
    public void setMirror(boolean mirro) {

    }

    @Override
    public boolean isReady() {
        // VideoStateHelper returns false for any service, so a proxy backed by this one never
        // reports ready.
        return VideoStateHelper.isBeautyEnabled(this);
    }

    @Override
    public void reset() {

    }

    @Override
    public void setAppId(int appId) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean bindService() {
        // Reports that nothing was bound, unlike BeautifyVideoService, which returns true.
        return false;
    }

    @Override
    public float getSmoothness() {
        return 0f;
    }

    @Override
    public boolean isFrontCamera() {
        // True for any service, via the helper.
        return VideoServiceHelper.isFrontCameraOf(this);
    }

    @Override
    public void stopPreview() {

    }
}
