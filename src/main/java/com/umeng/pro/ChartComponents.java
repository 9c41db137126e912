/*
 * Single access point that a room component uses to reach its collaborators: one getter per
 * service, plus the Android Context, the DeveloperInfo, the VideoParams and the StreamOptions. The
 * interface only declares getters, so each implementation decides whether a call creates a new
 * object or reuses one.
 */
package com.umeng.pro;

import android.content.Context;

import app.audio.service.BeautyService;
import app.audio.service.MediaControl;
import app.audio.service.VideoParams;
import sg.bigo.opensdk.api.struct.DeveloperInfo;
import sg.bigo.opensdk.api.struct.StreamOptions;

public interface ChartComponents {

    MediaServer getChatService();

    RtcEventDispatcher getMediaClient();

    MediaControl getDeviceManager();

    DeviceService getTimerService();

    Context getContext();

    DeveloperInfo getRoomInfo();

    VideoParams getUserSession();

    ClientRoleCallback getPlayerState();

    PlayerService getMessageBus();

    MessageService2 getSignalService();

    LogService getLogger();

    BeautyService getSessionTracker();

    SettingsMarker getRtmpChannel();

    AudioService getStatsCollector();

    MediaController2 getNetworkState();

    GiftService getConfigStore();

    /**
     * How the local streams start: video enabled, audio muted.
     */
    StreamOptions getStreamOptions();

}
