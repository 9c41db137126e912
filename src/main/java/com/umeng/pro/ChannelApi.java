package com.umeng.pro;

import sg.aestron.common.annotation.NonNull;

/**
 * The channel requests to the signaling servers: joining, and asking again for the media servers.
 */
public interface ChannelApi {

    void joinChannel(String token, long uid, String channelName, boolean isVideoRoom,
                     @NonNull TimedCallback<JoinChannelRes> callback);

    void reGetMediaServer(long sid, long uid, @NonNull TimedCallback<ReGetMediaServerRes> callback);
}
