/*
 * Mutable holder for device, app and user fields, with one getter and setter per field; setters
 * store values as given, null included, without validation.
 */
package com.umeng.pro;

import java.util.ArrayList;

public class DeviceInfo {

    private String userId;
    private String appVersion;
    private String channel;
    private String deviceId;
    /**
     * A byte, so platform values range from -128 to 127.
     */
    private byte platform;
    private long timestamp;
    private int networkType;
    private String sdkVersion;

    /**
     * Defaults are an empty userId and channel, fixed deviceId and version strings, and zero for
     * timestamp, platform and networkType; the getters return these values until the matching
     * setters are called.
     */
    public DeviceInfo() {
        channel = "";
        deviceId = "myDeviceId";
        userId = "";
        appVersion = "1.0.0";
        sdkVersion = "1.0.0";
        timestamp = 0;
        platform = 0;
        networkType = 0;
        new ArrayList<>();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public byte getPlatform() {
        return this.platform;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPlatform(byte platform) {
        this.platform = platform;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
