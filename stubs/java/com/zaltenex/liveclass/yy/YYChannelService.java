// Stand-in for the YY channel SDK (engine not served): keeps its listeners; no login or channel is ever reached, so none is called back.
package com.zaltenex.liveclass.yy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yyproto.base.ProtoReq;

import java.util.concurrent.CopyOnWriteArrayList;

public class YYChannelService {

    /** The channel session requests go through. */
    public static class Session {
        public void sendRequest(ProtoReq request) {
        }
    }

    /** The channel's media engine. */
    public static class Media {
    }

    private final CopyOnWriteArrayList<ServiceListener> listeners = new CopyOnWriteArrayList<ServiceListener>();
    private Handler handlerMgr;
    private final Session session = new Session();
    private final Media media = new Media();

    public void init2(Context context, String appName, String appKey, String logPath) {
        handlerMgr = new Handler(Looper.getMainLooper());
    }

    public void addListener(ServiceListener listener) {
        listeners.addIfAbsent(listener);
    }

    public Handler getHandlerMgr() {
        return handlerMgr;
    }

    public Session getSess2() {
        return session;
    }

    public Media getMedia2() {
        return media;
    }

    public int getUid() {
        return 0;
    }

    public void login(String account, String password) {
    }

    public void loginWithToken(String username, String accountInfo, String token) {
    }

    public void joinChannel(long sid, long ssid) {
    }

    public void joinChannelWithMultiKick() {
    }

    public void subscribeServices(int[] serviceIds) {
    }

    public void queryChannelInfo() {
    }

    public void sendData(int serviceId, long sid, long ssid, byte[] data) {
    }

    public void leaveChannel() {
    }

    public void logout() {
    }

    public void release() {
        listeners.clear();
    }
}
