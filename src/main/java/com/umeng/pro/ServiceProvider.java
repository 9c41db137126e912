/*
 * Implements ServiceFactory by building each service from the shared AvContext runtime, some also
 * from the Android Context. Each method constructs a new object on every call, so a caller that
 * needs one shared instance must keep the returned object itself. Only the method body shows the
 * class behind each service; getAudioService, for example, returns VideoServiceImpl.
 */
package com.umeng.pro;

import android.content.Context;

import app.audio.service.BeautyService;
import app.audio.service.MediaVideoManager;
import app.audio.service.VideoParams;
import app.audio.service.VideoServiceProxy;
import com.umeng.umzid.pro.StatisticsManager;
import sg.aestron.common.annotation.NonNull;

public class ServiceProvider implements ServiceFactory {
    public final Context context;

    public final AvContext runtime;

    public ServiceProvider(Context context, AvContext runtime) {
        this.context = context;
        this.runtime = runtime;
    }

    @Override
    public AudioService getRoomService() {
        return new TokenScheduler(runtime);
    }

    @Override
    public MicService getMicService() {
        return new MicServiceImpl(runtime);
    }

    @Override
    public Module getSeatService() {
        return new DelegatingWrapper(runtime);
    }

    @Override
    public GiftService getGiftService() {
        return new GiftServiceImpl(runtime);
    }

    @Override
    public MessageService2 getMessageService() {
        return new MessageServiceImpl(runtime, context);
    }

    @Override
    public SettingsMarker getUserService() {
        return new XlogUploader2(runtime);
    }

    @Override
    public PlayerService getPlayerService() {
        return new LbsConfigManager(runtime, context);
    }

    @Override
    public VideoService getAudioService() {
        return new VideoServiceImpl(runtime);
    }

    /**
     * Returns RoomServiceImpl, which takes context before runtime, unlike most constructors here.
     */
    @Override
    public RoomService getVideoService() {
        return new RoomServiceImpl(context, runtime);
    }

    @Override
    public MediaServer getTransportService() {
        return new MediaServer(context, runtime);
    }

    @Override
    public LiveService2 getLiveService() {
        return new LiveServiceImpl(runtime, context);
    }

    @Override
    public ClientRoleCallback getStatService() {
        return new ClientRoleManager(runtime);
    }

    @Override
    public DeviceService getDeviceService() {
        // The device service comes from StatisticsManager in the com.umeng.umzid.pro package.
        return new StatisticsManager(runtime);
    }

    @Override
    public LogService getLogService() {
        return new RemoteVideoPresenter(runtime);
    }

    @Override
    public BeautyService createSession(@NonNull VideoParams options) {
        // The VideoParams are passed on to VideoServiceProxy with context and runtime.
        return new VideoServiceProxy(context, runtime, options);
    }

    @Override
    public MediaVideoManager createTransport(@NonNull VideoParams options) {
        return new MediaVideoManager(context, runtime, options);
    }

    @Override
    public ServiceBase createRecorder(@NonNull VideoParams options) {
        // options is not passed on; the recorder is built from runtime alone.
        return new RtcChannelManager(runtime);
    }
}
