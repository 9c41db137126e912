package com.umeng.pro;

import java.util.Map;

import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * The channel's mic seats as the servers and the media engines report them, and the local role.
 */
public interface ClientRoleCallback {

    void onClientRoleChanged(int role);

    /**
     * The joined channel's name, sid, mic version and the users on its mics by seat.
     */
    void onJoinChannel(String channelName, long sid, long micVersion, Map<Short, MicOrderUserInfo> micUsers);

    String getChannelName(long sid);

    /**
     * The answer to enabling a mic, from the audio (2) or video (1) engine, with the seats after it.
     */
    void onEnableMicRes(int source, long sid, long seqId, long resCode, long orderVersion,
                        Map<Long, ChannelMicUser> micUsers);

    void onMicSeatsUpdate(int source, long sid, long version, Map<Long, ChannelMicUser> micUsers);

    /**
     * params: sid, then the uids whose mic could not be enabled.
     */
    void onEnableMicFailed(long[] params, int source);
}
