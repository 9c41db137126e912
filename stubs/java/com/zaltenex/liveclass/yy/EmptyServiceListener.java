// Stand-in for the YY channel SDK's empty listener (engine not served): every callback does nothing.
package com.zaltenex.liveclass.yy;

public class EmptyServiceListener implements ServiceListener {
    @Override
    public void onLoginResult(boolean success, int result, int extraResult, String accessToken) {
    }

    @Override
    public void onJoinResult(boolean success, int result, String message) {
    }

    @Override
    public void onKickNotice(int event, String channel, boolean fromHost) {
    }

    @Override
    public void onServiceData(int serviceId, byte[] data) {
    }
}
