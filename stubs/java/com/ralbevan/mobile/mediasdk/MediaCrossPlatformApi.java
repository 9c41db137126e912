// Stand-in for the YY audio engine's cross-platform API (native, not rebuilt here): keeps its listeners, the channel it was told of (in a channel
// once told one) and the server configuration cache by flag, in memory.
package com.ralbevan.mobile.mediasdk;

import java.util.HashMap;

public class MediaCrossPlatformApi {
    private static final MediaCrossPlatformApi INSTANCE = new MediaCrossPlatformApi();

    public volatile MediaChannelInfo channelInfo;
    public volatile String cacheDir;
    public volatile String deviceModel;
    public volatile String deviceBrand;
    public volatile long pkChannelTs;
    private final HashMap<Short, String> serverConfig = new HashMap<>();
    public volatile OnLocalAudioStatsListener localAudioStatsListener;
    public volatile OnAudioStatsListener audioStatsListener;
    public volatile LiveTranscodingCallback liveTranscodingCallback;
    public volatile OnMsMicSeatChangeListener micSeatChangeListener;
    public volatile OnMediaConfigsCallback mediaConfigsCallback;

    public static MediaCrossPlatformApi instance() {
        return INSTANCE;
    }

    public boolean inChannel() {
        return channelInfo != null;
    }

    public void preSetJoinChannelInfo(MediaChannelInfo info) {
        channelInfo = info;
    }

    /** The cached configuration, by flag; empty before any arrived. */
    public synchronized HashMap<Short, String> initializeServerConfigCacheDir(String dir) {
        cacheDir = dir;
        return new HashMap<>(serverConfig);
    }

    public synchronized HashMap<Short, String> renewServerConfigToCache(short flag, String config) {
        serverConfig.put(flag, config);
        return new HashMap<>(serverConfig);
    }

    /** The time the PK channel was joined at. */
    public void setPKChannelTs(long channelTs) {
        pkChannelTs = channelTs;
    }

    public void setAndroidDeviceInfo(String model, String brand) {
        deviceModel = model;
        deviceBrand = brand;
    }

    public void setLocalAudioStatsListener(OnLocalAudioStatsListener listener) {
        localAudioStatsListener = listener;
    }

    public void setAudioStatsListener(OnAudioStatsListener listener) {
        audioStatsListener = listener;
    }

    public void setLiveTranscodingCallback(LiveTranscodingCallback callback) {
        liveTranscodingCallback = callback;
    }

    public void setMicSeatChangeListener(OnMsMicSeatChangeListener listener) {
        micSeatChangeListener = listener;
    }

    public void setMediaConfigsCallback(OnMediaConfigsCallback callback) {
        mediaConfigsCallback = callback;
    }
}
