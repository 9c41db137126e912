/*
 * Sends join-channel and media-server refetch requests through the MediaServer taken from the
 * ChartComponents service. It passes each reply to a TimedCallback along with the operation's
 * elapsed time. Request fields such as app id, role flags, timestamp and locale come from the
 * service's room, user and signal state. Successful joins record channel name to sid in
 * joinedChannels, which getJoinedChannels exposes.
 */
package com.umeng.pro;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import media.proto.common.util.CodecUtils;
import sg.aestron.common.annotation.NonNull;

/**
 * @description 房间功能相关
 */
public class RoomChannelManager implements ChannelApi {
    public static final String TAG = AvLog.tagOf(RoomChannelManager.class);

    public final Map<String, Long> joinedChannels = new HashMap<>();
    public final ChartComponents service;
    @NonNull
    public final MediaServer sdk;

    public RoomChannelManager(ChartComponents service) {
        this.service = service;
        this.sdk = service.getChatService();
    }

    @Override
    public void joinChannel(String token, long uid, String channelName, boolean isVideoRoom, @NonNull TimedCallback<JoinChannelRes> callback) {
        JoinChannelReq req = new JoinChannelReq();
        req.uid = uid;
        req.commandId = 0x16CF;

        req.channelName = channelName;
        req.appIdStr = service.getRoomInfo().getAppIdStr();
        // Any non-zero user session status counts as anchor, which only matters for non-video
        // rooms.
        boolean isAnchor = service.getUserSession().status != 0;
        // Video rooms always join as audience allowed to open the room. In other rooms the anchor
        // joins as owner and everyone else with that same audience flag.
        if (isVideoRoom) {
            req.flag = (short) (RoomFlag.audience.getValue() | RoomFlag.flag_audience_can_open_room.getValue());
        } else {
            req.flag = isAnchor ? RoomFlag.owner.getValue() : (short) (RoomFlag.audience.getValue() | RoomFlag.flag_audience_can_open_room.getValue());
        }
        // The platform flag is ORed onto whichever role flag was chosen above.
        req.flag |= RoomFlag.iOSAndroidFlag.getValue();
        req.timestamp = CodecUtils.getTimestamp();
        req.token = token;
        req.appIdInt = service.getSignalService().getAppIdInt();
        req.roomType = RoomType.COMMOM_ROOM.getValue();
        String localeKey = service.getSignalService().getLocale().countryCode;
        // Extra key 1 carries the country code only when it is non-empty. Key 2 always carries the
        // SDK type byte as a decimal string, "2" for AV_SDK.
        if (!TextUtils.isEmpty(localeKey)) {
            req.extras.put(1, localeKey);
        } else {
            Logger.warn(TAG, "you are not set local country code, so joinChannel not take this key");
        }
        req.extras.put(2, "" + SdkType.AV_SDK.toByte());

        Logger4.debug(TAG, "joinChannel: " + req.toString());
        BaseLbsOperation<JoinChannelRes> op = new BaseLbsOperation<JoinChannelRes>() {
            @Override
            public void onResult(JoinChannelRes res) {
                Logger4.debug(RoomChannelManager.getTag(), "joinChannel result: " + res.toString());
                Logger4.debug(RoomChannelManager.getTag(), "joinChannel ms:" + CodecUtils.formatProxyInfo(res.mediaProxyInfo) + " vs:" + CodecUtils.formatProxyInfo(res.videoProxyInfo));
                // Remaining token time of 30 seconds or less is raised to 31 before the callback
                // sees it; for example, 10 becomes 31.
                if (res.tokenRemainSeconds <= 30) {
                    res.tokenRemainSeconds = 31;
                }
                // Only successful joins are recorded, and a later join of the same channel name
                // overwrites the stored sid.
                if (res.isSuccess()) {
                    joinedChannels.put(res.channelName, res.sid);
                }
                // The callback runs for failed results too, with the elapsed time from the
                // operation.
                callback.onLoaded(res, getElapsed());
            }
        };
        ((MediaServer) sdk).joinChannel(req, op);
    }

    @Override
    public void reGetMediaServer(long sid, long uid, @NonNull TimedCallback<ReGetMediaServerRes> callback) {
        PcsSdkReGetMediaServer req = new PcsSdkReGetMediaServer();
        req.uid = uid;
        req.sid = sid;
        req.appIdStr = service.getRoomInfo().getAppIdStr();
        req.flag = 0x03;
        Logger4.debug(TAG, "regetMediaServer: " + req.toString());
        BaseLbsOperation<ReGetMediaServerRes> op = new BaseLbsOperation<ReGetMediaServerRes>() {
            @Override
            public void onResult(ReGetMediaServerRes res) {
                Logger.info(RoomChannelManager.getTag(), "regetMediaServer result: " + res.toString());
                Logger.info(RoomChannelManager.getTag(), "regetMediaServer ms:" + CodecUtils.formatProxyInfo(res.mediaProxyInfo) + " vs:" + CodecUtils.formatProxyInfo(res.videoProxyInfo));
                callback.onLoaded(res, getElapsed());
            }
        };
        ((MediaServer) sdk).reGetMediaServer(req, op);
    }

    /**
     * Returns the manager's own map, not a copy.
     */
    public static Map getJoinedChannels(RoomChannelManager output) {
        return output.joinedChannels;
    }

    public static String getTag() {
        return TAG;
    }
}
