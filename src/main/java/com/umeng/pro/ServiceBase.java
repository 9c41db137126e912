package com.umeng.pro;

import sg.aestron.common.annotation.NonNull;

/**
 * A channel of the engine: joining with a token, leaving, the client role and the token's renewal.
 */
public interface ServiceBase {

    void joinChannelWithUserAccount(String token, String channelName, long uid, String optionalInfo,
                                    @NonNull LoadCallback callback);

    void leaveChannel();

    void setClientRole(int role);

    void correctClientRole(int role);

    /**
     * fromRes: the token came with the join answer; otherwise it is checked with the server first.
     */
    void getToken(String token, boolean fromRes, int leftTs);
}
