/*
 * Wraps a native metrics library behind a lazily created shared instance. init creates a native
 * context once and keeps its handle, which every later room, label and event call passes back to
 * native code. uninit releases that context and clears the shared instance. Native code calls the
 * private callbacks to ask for a status string or raise a warning, and these are forwarded to
 * whatever MetricsListener is registered.
 */
package com.zaltenex.metrics;

import android.util.Log;

import java.util.Map;

public class MetricsService {

    static {
        // A load failure is only logged, so the class still loads and the error surfaces later as
        // an UnsatisfiedLinkError on the first native call.
        try {
            System.loadLibrary("hqwxmetrics");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("MetricsService", e.getMessage());
        }
    }

    public boolean isInit = false;
    /**
     * Handle returned by nativeInit; it stays 0 until init runs, and 0 is what any earlier native
     * call receives.
     */
    private long mContext;
    //伪单例模式
    private static MetricsService instance;

    public static MetricsService getInstance() {

        // After uninit clears the field, the next call builds a fresh instance with isInit false
        // and no listener.
        if (instance == null) {
            instance = new MetricsService();
        }

        return instance;
    }

    private static final String TAG = "MetricsService";


    private MetricsListener metricsListener;

    public  void setMetricsListener(MetricsListener metricsListener) {

        this.metricsListener = metricsListener;
    }

    // called from native code
    private  String onSystemStatus(){

        // The field is read once into a local, so a listener cleared by another thread between the
        // check and the call cannot cause a NullPointerException; with no listener, native code
        // gets an empty string.
        MetricsListener metricsListener = this.metricsListener;
        if (metricsListener != null) {
            return metricsListener.getSystemStatus();
        }

        return "";
    }

    // called from native code
    private  void onWarnning() {

        MetricsListener metricsListener = this.metricsListener;
        if (metricsListener != null)
            metricsListener.onWarning();
    }

    //全局唯一初始化
    public void init(String serverAddress,
                     String clientVersion,
                     String deviceName,
                     String deviceType,
                     String token) {

        if (!isInit) {
            isInit = true;
            mContext = nativeInit(serverAddress, clientVersion, deviceName, deviceType, token);
        }
    }

    //进入房间,上报房间参数
    public void enterRoom(long roomID,
                          String roomName,
                          long userID,
                          long orgID,
                          long privilege,
                          long inviterID,
                          String userCount,
                          boolean isShareVideo,
                          String userToken,
                          String secretKey,
                          String deviceType,
                          int deviceCount,
                          float volume,
                          String userName) {

        nativeEnterRoom(mContext, roomID, roomName, userID, orgID, privilege, inviterID, userCount, isShareVideo, userToken, secretKey, deviceType, deviceCount, volume, userName);
    }

    public void leaveRoom() {
        nativeLeaveRoom(mContext);

    }

    public void setGlobalLabel(Map<String, String> labels) {
        nativeSetGlobalLabel(mContext, labels);

    }

    public void postEvent(String name, int type, Map<String, String> labels) {
        // An empty name returns before reaching native code, so no event is posted; a null name
        // throws NullPointerException from isEmpty.
        if (name.isEmpty() || name.length() == 0) return;
        //事件类型：
        /*type:
            2: 暂停事件
            3: 其它辅助事件
            1: 开始事件
            0: 结束事件
         */
        nativePostEvent(mContext, name, type, labels);
    }

    public void postEventLable(String name, int type, Map<String, String> labels, Map<String, String> measures) {
        nativePostEventLabel(mContext, name, type, labels, measures);

    }

    public void uninit() {

        // The shared instance is cleared before the native context is released, so getInstance
        // called afterwards returns a new object rather than this one.
        metricsListener = null;
        instance = null;
        nativeUninit(mContext);
        isInit = false;

    }

    private native long nativeInit(String dds_server, String version, String serialNumber, String roomId, String deviceType);

    private native void nativeEnterRoom(long instance, long serviceType, String deviceType, long channel, long appId, long uid, long phone, String userName, boolean screenSharing, String fingerPrint, String userVersion, String internalAddress, int netType, float latency, String clientVersion);

    private native void nativeLeaveRoom(long instance);

    private native void nativeSetGlobalLabel(long instance, Map<String, String> map);

    private native void nativePostEvent(long instance, String name, int type, Map<String, String> labels);

    private native void nativePostEventLabel(long instance, String name, int type, Map<String, String> labels, Map<String, String> measures);

    private native void nativeUninit(long instance);
}
