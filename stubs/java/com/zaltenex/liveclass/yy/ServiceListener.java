// Stand-in for the YY channel SDK's listener (engine not served): login, join, kick and service data callbacks.
package com.zaltenex.liveclass.yy;

public interface ServiceListener {
    void onLoginResult(boolean success, int result, int extraResult, String accessToken);

    void onJoinResult(boolean success, int result, String message);

    void onKickNotice(int event, String channel, boolean fromHost);

    void onServiceData(int serviceId, byte[] data);
}
