// Stand-in for the push SDK's connection client: the push server is not reachable from here, so opening answers "cannot connect" and nothing is sent.
package com.umeng.pro;

import java.util.Map;

public class OfflinePushClient implements PushManager {

    /** Result code of a connection that could not be opened. */
    private static final int NOT_CONNECTED = 10002;

    @Override
    public int sendPushToAll(String token, long deviceId, String message, String[] platform) {
        return NOT_CONNECTED;
    }

    @Override
    public int sendPush(String token, long userId, String alias, PushWay way, Map<String, String> extra) {
        return NOT_CONNECTED;
    }

    @Override
    public int setTag(String key, int value) {
        LogProxy.logWithLevel(2, "push server " + key + " not reachable");
        return NOT_CONNECTED;
    }

    @Override
    public int sendMessage(PushConfig config) {
        return NOT_CONNECTED;
    }

    @Override
    public int cancelMessage(PushConfig config) {
        return NOT_CONNECTED;
    }

    @Override
    public int getStatus() {
        return 0;
    }
}
