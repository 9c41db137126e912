/*
 * Builds and owns the audio/video engine's modules for one app. The constructor creates a
 * ServiceProvider bound to this object and pulls each module from it once into a final field.
 * Three of those modules get the one shared VideoParams, so they see the same local-video state.
 * The public setters turn channel, role, mute and canvas calls into calls on those modules, and
 * the ChartComponents getters hand the same instances back to the modules. Events go through the
 * RtcEventDispatcher on the chosen looper, and destroy() leaves the channel and releases the
 * modules.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.Looper;


import app.audio.service.BeautyService;
import app.audio.service.MediaControl;
import app.audio.service.VideoParams;
import sg.bigo.opensdk.api.struct.DeveloperInfo;
import sg.bigo.opensdk.api.struct.StreamOptions;
import sg.bigo.opensdk.api.struct.VideoCanvasConfig;

/**
 * The RTC engine of one app: builds its modules (ServiceProvider) on this context and offers the
 * channel, role, audio and video calls. Callbacks reach the listener given at creation on the
 * looper given (the main looper by default).
 */
public class AvContext implements ChartComponents {
    public static final String TAG = AvLog.tagOf(AvContext.class);

    private final Context context;
    private final DeveloperInfo roomInfo;
    private final VideoParams userSession = new VideoParams();
    private final RtcEventDispatcher mediaClient;
    private final MediaServer chatService;
    private final MessageService2 signalService;
    private final DeviceService timerService;
    private final PlayerService messageBus;
    private final MediaControl deviceManager;
    private final BeautyService sessionTracker;
    private final AudioService statsCollector;
    private final ClientRoleCallback playerState;
    private final MediaController2 networkState;
    private final LogService logger;
    private final SettingsMarker rtmpChannel;
    private final GiftService configStore;
    private StreamOptions streamOptions = new StreamOptions();

    private AvContext(Context context, String appId, Looper looper, EngineEventListener listener) {
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // for the engine's whole life.
        this.context = context.getApplicationContext();
        this.roomInfo = new DeveloperInfo(appId);
        // The factory receives this object, so the modules it builds can reach each other through
        // the ChartComponents getters; a getter returns null until its field below is assigned.
        ServiceFactory factory = new ServiceProvider(this.context, this);
        // A null looper falls back to the main looper, and a null listener is skipped rather than
        // added.
        mediaClient = new RtcEventDispatcher(this, looper != null ? looper : Looper.getMainLooper());
        if (listener != null) {
            mediaClient.addListener(listener);
        }
        chatService = factory.getTransportService();
        signalService = factory.getMessageService();
        timerService = factory.getDeviceService();
        messageBus = factory.getPlayerService();
        // createTransport, createSession and createRecorder all get userSession, the single
        // VideoParams that enableLocalVideo, setStreamOptions and setLocalUid write to.
        deviceManager = factory.createTransport(userSession);
        sessionTracker = factory.createSession(userSession);
        statsCollector = factory.getRoomService();
        playerState = factory.getStatService();
        // The cast assumes the factory's recorder is a MediaController2; any other type throws
        // ClassCastException here, during construction.
        networkState = (MediaController2) factory.createRecorder(userSession);
        logger = factory.getLogService();
        rtmpChannel = factory.getUserService();
        configStore = factory.getGiftService();
        // Runs only after every field is assigned, so the logging manager sees fully built modules
        // through this object.
        XLogManager.INSTANCE.init(this);
        Logger4.debug(TAG, "engine created for app " + appId);
    }

    public static AvContext create(Context context, String appId, Looper looper, EngineEventListener listener) {
        return new AvContext(context, appId, looper, listener);
    }

    /** 0 communication, 1 live broadcast. */
    public void setChannelProfile(int profile) {
        networkState.setChannelProfile(profile);
    }

    /** The mode of the local video (0 single, more for the audience count). */
    public void setVideoMode(int mode) {
        logger.setMode(mode);
    }

    public int setAudioProfile(int profile, int scenario) {
        return deviceManager.computeResult(profile, scenario);
    }

    public void setStreamOptions(StreamOptions options) {
        // options must not be null: its enabled flag is copied into userSession, its muted flag
        // goes to the device manager, and the object itself is kept for getStreamOptions.
        streamOptions = options;
        userSession.enabled = options.enabled;
        deviceManager.setMuted(options.muted);
    }

    /** 1 broadcaster, 0 audience. */
    public void setClientRole(int role) {
        networkState.setClientRole(role);
    }

    /** Local video on or off; the video engine captures only when it is on. */
    public void enableLocalVideo(boolean enabled) {
        userSession.enabled = enabled;
    }

    public void enableLocalAudio(boolean enabled) {
        deviceManager.setActive(enabled);
    }

    public void muteLocalAudioStream(boolean muted) {
        deviceManager.setMuted(muted);
    }

    public void muteRemoteVideoStream(long uid, boolean muted) {
        // The flag is inverted here: muting uid's video calls setEnabled(uid, false), and unmuting
        // calls setEnabled(uid, true).
        logger.setEnabled(uid, !muted);
    }

    public void muteRemoteAudioStream(long uid, boolean muted) {
        // Unlike the video call above, muted is passed straight to setTracking without inversion.
        deviceManager.setTracking(uid, muted);
    }

    /** Draws the video of canvas.uid on its surface. */
    public void setupRemoteVideo(VideoCanvasConfig canvas) {
        sessionTracker.attachView(canvas.uid, canvas.surfaceView, canvas.renderMode);
    }

    public void removeRemoteVideo(VideoCanvasConfig canvas) {
        sessionTracker.detachView(canvas.uid, canvas.surfaceView, canvas.renderMode);
    }

    public void stopPreview() {
        logger.stopPreview();
    }

    /** The local user's uid before a channel gives one. */
    public void setLocalUid(long uid) {
        // The uid is written only while userSession.hasDuration() is false; once it turns true,
        // further calls leave endTime unchanged.
        if (!userSession.hasDuration()) {
            userSession.endTime = uid;
        }
    }

    public void joinChannel(String token, String channelName, long uid, String info, LoadCallback callback) {
        Logger4.debug(TAG, "joinChannel " + channelName + " uid " + uid);
        networkState.joinChannelWithUserAccount(token, channelName, uid, info, callback);
    }

    public void renewToken(String token) {
        networkState.getToken(token, false, 0);
    }

    public void leaveChannel() {
        networkState.leaveChannel();
    }

    public void destroy() {
        // Leaves the channel first, then cancels the stats collector and releases the logger, the
        // device manager and the session tracker in that order.
        networkState.leaveChannel();
        statsCollector.cancel();
        logger.release();
        deviceManager.release();
        sessionTracker.release();
    }

    /**
     * These getters return the instances built in the constructor; each call gives the same
     * object, never a new one.
     */
    @Override
    public MediaServer getChatService() {
        return chatService;
    }

    @Override
    public RtcEventDispatcher getMediaClient() {
        return mediaClient;
    }

    @Override
    public MediaControl getDeviceManager() {
        return deviceManager;
    }

    @Override
    public DeviceService getTimerService() {
        return timerService;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public DeveloperInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public VideoParams getUserSession() {
        return userSession;
    }

    @Override
    public ClientRoleCallback getPlayerState() {
        return playerState;
    }

    @Override
    public PlayerService getMessageBus() {
        return messageBus;
    }

    @Override
    public MessageService2 getSignalService() {
        return signalService;
    }

    @Override
    public LogService getLogger() {
        return logger;
    }

    @Override
    public BeautyService getSessionTracker() {
        return sessionTracker;
    }

    @Override
    public SettingsMarker getRtmpChannel() {
        return rtmpChannel;
    }

    @Override
    public AudioService getStatsCollector() {
        return statsCollector;
    }

    @Override
    public MediaController2 getNetworkState() {
        return networkState;
    }

    @Override
    public GiftService getConfigStore() {
        return configStore;
    }

    @Override
    public StreamOptions getStreamOptions() {
        // Returns the last object given to setStreamOptions, or the default created with the field
        // if setStreamOptions was never called.
        return streamOptions;
    }
}
