/*
 * Supplies the engine's modules. The get methods each return one module of the type declared here,
 * and the three create methods build a session, transport or recorder object from the VideoParams
 * passed in.
 */
package com.umeng.pro;

import app.audio.service.BeautyService;
import app.audio.service.MediaVideoManager;
import app.audio.service.VideoParams;

/**
 * Builds the engine's modules, each on the engine's context.
 */
public interface ServiceFactory {

    AudioService getRoomService();

    MicService getMicService();

    Module getSeatService();

    GiftService getGiftService();

    MessageService2 getMessageService();

    SettingsMarker getUserService();

    PlayerService getPlayerService();

    VideoService getAudioService();

    RoomService getVideoService();

    MediaServer getTransportService();

    LiveService2 getLiveService();

    ClientRoleCallback getStatService();

    DeviceService getDeviceService();

    LogService getLogService();

    BeautyService createSession(VideoParams options);

    MediaVideoManager createTransport(VideoParams options);

    ServiceBase createRecorder(VideoParams options);
}
