package com.umeng.pro;

/**
 * Checks with the upgrade service whether a newer version than the one described is available.
 */
public interface UpgradePresenter {
    void checkUpgrade(String deviceId, int versionCode, String versionName, String appId, String channel);
}
