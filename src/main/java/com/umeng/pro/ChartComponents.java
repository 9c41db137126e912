package com.umeng.pro;

import android.content.Context;

import app.audio.service.BeautyService;
import app.audio.service.MediaControl;
import app.audio.service.SessionInfo;

/**
 * A single place to reach the context and each service object, by its declared return type.
 */
public interface ChartComponents {

    Tag getChatService();

    RtcEventDispatcher getMediaClient();

    MediaControl getDeviceManager();

    DeviceService getTimerService();

    Context getContext();

    sg.bigo.opensdk.api.struct.d getRoomInfo();

    SessionInfo getUserSession();

    ClientRoleCallback getPlayerState();

    PlayerService getMessageBus();

    MessageService2 getSignalService();

    LogService getLogger();

    BeautyService getSessionTracker();

    SettingsMarker getRtmpChannel();

    AudioService getStatsCollector();

    MediaController2 getNetworkState();

    GiftService getConfigStore();

}
