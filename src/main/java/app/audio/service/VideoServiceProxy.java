/*
 * Picks one BeautyService at construction and forwards the BeautyService calls to it. When
 * VideoService.debugEnabled is set, the constructor first builds a BeautifyVideoService. It then
 * stores the choice driven by AvLog.verboseEnabled in beautyService and copies it into
 * activeService, so both fields refer to the same object. Face counts from the selected service
 * are logged and passed to components.getMediaClient(). Nothing in this class reassigns either
 * field afterwards, so the choice holds for the proxy's lifetime.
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

import android.content.Context;
import android.opengl.GLSurfaceView;


import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sg.aestron.common.annotation.NonNull;
import sg.bigo.opensdk.api.struct.VideoRenderInfo;

/**
 * Chooses the real VideoService when AvLog.verboseEnabled is set and EmptyVideoService otherwise. Almost every
 * call is forwarded to activeService.
 */
public class VideoServiceProxy implements BeautyService {

    public static final String TAG = AvLog.tagOf(VideoServiceProxy.class);
    /**
     * getMetricData and enableBeauty call this field directly; it holds the same object as
     * activeService.
     */
    public BeautyService beautyService;
    /**
     * Target of the other forwarding methods, copied from beautyService in the constructor.
     */
    public BeautyService activeService;

    public VideoServiceProxy(Context context, ChartComponents components, @NonNull VideoParams params) {
        // the advanced beauty service is only created to report face counts
        if (VideoService.debugEnabled) {
            // BeautifyVideoService stores the non-null lambda below in its session's
            // faceCountListener.
            BeautyService t = new BeautifyVideoService(context);
            t.setFaceCountListener(nums -> {
                // The ADVANCED_BEAUTY text is what separates these counts from the selected
                // service's counts in the log.
                Logger4.debug(TAG, "onFaceNumGot ADVANCED_BEAUTY nums = " + nums);
                components.getMediaClient().onFaceNumGot(nums);
            });
        }

        if(AvLog.verboseEnabled){
            // Only VideoService receives the components and params; EmptyVideoService takes no
            // arguments.
            beautyService = new VideoService(context, components, params);
        } else {
            beautyService = new EmptyVideoService();
        }

        // From here on, calls through either field reach the same service.
        activeService = beautyService;

        // Face counts from both services go to the same getMediaClient() sink, and each logs with
        // its own tag.
        beautyService.setFaceCountListener(nums -> {
            // Logged under the proxy's TAG, like the other lambda; with EmptyVideoService this
            // listener is dropped and never called.
            Logger4.debug(TAG, "onFaceNumGot nums = " + nums);
            // The lambda captures components, so the media client is looked up again on every
            // report.
            components.getMediaClient().onFaceNumGot(nums);
        });
    }

    @Override
    public void stopService() {
        activeService.stopService();
    }

    @Override
    public void startService() {
        activeService.startService();
    }

    @Override
    public void setMirror(boolean mirro) {
        activeService.setMirror(mirro);
    }

    @Override
    public void reset() {
        activeService.reset();
    }

    @Override
    public void release() {
        activeService.release();
    }

    @Override
    public boolean bindService() {
        // With EmptyVideoService this returns false; with BeautifyVideoService it returns true.
        return activeService.bindService();
    }

    @Override
    public float getSmoothness() {
        return activeService.getSmoothness();
    }

    @Override
    public boolean isFrontCamera() {
        return activeService.isFrontCamera();
    }

    @Override
    public void stopPreview() {
        activeService.stopPreview();
    }

    @Override
    public void setEnabled(long sessionId, boolean enabled) {
        activeService.setEnabled(sessionId, enabled);
    }

    @Override
    public boolean isReady() {
        // EmptyVideoService always answers false through VideoStateHelper.
        return activeService.isReady();
    }

    @Override
    public void setAppId(int appId) {
        activeService.setAppId(appId);
    }

    @Override
    public void attachView(long sessionId, GLSurfaceView view, int type) {
        activeService.attachView(sessionId, view, type);
    }

    @Override
    public void setFps(int fps) {
        activeService.setFps(fps);
    }

    @Override
    public void setResolution(int resolution) {
        activeService.setResolution(resolution);
    }

    @NotNull
    @Override
    public byte[] getMetricData(int id, @Nullable Long flag) {
        // Routed through beautyService rather than activeService, which makes no difference
        // because both hold the same object.
        return beautyService.getMetricData(id, flag);
    }

    @Override
    public void setExtraParams(Map<Integer, Integer> extras) {
        activeService.setExtraParams(extras);
    }

    @Override
    public void enableBeauty(long sendKey) {
        beautyService.enableBeauty(sendKey);
    }

    @Override
    public void addListener(ToggleListener listener) {
        activeService.addListener(listener);
    }

    @Override
    public void setFaceMode(long sessionId, boolean needExtract, int dimension) {
        activeService.setFaceMode(sessionId, needExtract, dimension);
    }

    @Override
    public void detachView(long sessionId, GLSurfaceView view, int type) {
        activeService.detachView(sessionId, view, type);
    }

    @Override
    public boolean checkFeature(JoinChannelInfo feature) {
        return activeService.checkFeature(feature);
    }

    @Override
    public void setEffects(long sessionId, List<IpAddress> effects) {
        activeService.setEffects(sessionId, effects);
    }

    @Override
    public void setSessionParams(long sessionId, int resolution) {
        activeService.setSessionParams(sessionId, resolution);
    }

    @Override
    public void setFaceCountListener(FaceCountListener listener) {
        // A listener passed here goes to the selected service; EmptyVideoService ignores it, and
        // BeautifyVideoService would replace its single stored listener.
        activeService.setFaceCountListener(listener);
    }

    @Override
    public void setConfig(VideoFrameObserver cb) {
        activeService.setConfig(cb);
    }

    @Override
    public void setMode(int mode) {
        activeService.setMode(mode);
    }

    @Override
    public void applyParams(@NonNull Map<Integer, VideoRenderInfo> newParams, short oriBeauLv, short oriVideoLv) {
        activeService.applyParams(newParams, oriBeauLv, oriVideoLv);
    }

}
