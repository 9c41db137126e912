/*
 * Implements MediaControl by holding one AudioService, built from the application Context, the
 * components and the VideoParams, and forwarding calls to it. Two methods add their own behaviour.
 * isReady asks MediaCrossPlatformApi whether a channel is joined instead of asking the engine.
 * setEffects drops calls that have a null list or a zero session id. Because the engine is created
 * in the constructor, any method can be called right after construction.
 */
package app.audio.service;

import android.content.Context;
import android.media.AudioManager;

import com.ralbevan.mobile.mediasdk.MediaCrossPlatformApi;
import com.umeng.pro.AvLog;
import com.umeng.pro.ChartComponents;
import com.umeng.pro.IpAddress;
import com.umeng.pro.JoinChannelInfo;

import java.util.List;
import java.util.Map;

import sg.aestron.common.annotation.NonNull;

public class MediaVideoManager implements MediaControl {

    static {
        AvLog.tagOf(MediaVideoManager.class);
    }
    /**
     * Assigned once in the constructor and not reassigned in this class; every delegating method
     * dereferences it.
     */
    public AudioService engine;
    public Context context;

    public MediaVideoManager(Context context, ChartComponents components, @NonNull VideoParams params) {
        // Stores the application Context rather than the one passed in, and the engine and the
        // AudioManager lookup both use it; a null argument throws NullPointerException here.
        this.context = context.getApplicationContext();
        engine = new AudioService(this.context, components, params);
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setActive(boolean isActive) {
        engine.setActive(isActive);
    }

    @Override
    public void startService() {
        engine.startService();
    }

    @Override
    public boolean isReady() {
        // The getClass call throws NullPointerException if the engine is null; the answer itself
        // comes from the cross-platform API's channel state, not from the engine.
        engine.getClass();
        return MediaCrossPlatformApi.instance().inChannel();
    }

    @Override
    public void setAppId(int appId) {
        engine.setAppId(appId);
    }

    @Override
    public void release() {
        engine.release();
    }

    @Override
    public boolean bindService() {
        return engine.bindService();
    }

    @Override
    public void stopService() {
        engine.stopService();
    }

    @Override
    public void setMuted(boolean isMuted) {
        engine.setMuted(isMuted);
    }

    @Override
    public void setResolution(int resolution) {
        engine.setResolution(resolution);
    }

    @Override
    public void setTracking(long nanoTime, boolean isTracking) {
        engine.setTracking(nanoTime, isTracking);
    }

    @Override
    public void setFps(int fps) {
        engine.setFps(fps);
    }

    @Override
    public int computeResult(int level, int status) {
        return engine.computeResult(level, status);
    }

    @Override
    public byte[] getReport(int size, long number) {
        return engine.getReport(size, number);
    }

    @Override
    public void setExtra(Map<Integer, Integer> extras) {
        engine.setExtra(extras);
    }

    @Override
    public void addListener(ToggleListener listener) {
        engine.addListener(listener);
    }

    @Override
    public void setFaceMode(long nanoTime, boolean isStarted, int id) {
        engine.setFaceMode(nanoTime, isStarted, id);
    }

    @Override
    public boolean checkFeature(JoinChannelInfo feature) {
        return engine.checkFeature(feature);
    }

    @Override
    public void setEffects(long nanoTime, List<IpAddress> data) {
        // A null list or a zero id returns early, so the engine only sees non-null lists with
        // non-zero ids; an empty list still passes through.
        if(data == null || nanoTime == 0){
            return;
        }
        engine.setEffects(nanoTime, data);
    }

    @Override
    public void setSessionParams(long nanoTime, int id) {
        engine.setSessionParams(nanoTime, id);
    }

    @Override
    public void setIds(long[] array) {
        engine.setIds(array);
    }

}
