package com.lorlanex.android.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * App 层提供注入到 SDK 中的能力
 *
 */

public interface AppService {

    boolean isLoggedIn();
    String getUserName(Context context);
    String getUserToken(Context context);
    String getNickname(Context context);
    /**
     * Pass the same listener instance to unregisterPrefListener that was registered here.
     */
    void registerPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
    void unregisterPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
    Set<String> getTagSet(Context context);
    String getDeviceId(Context context);
    String getChannel();
    int getVersionCode();
    void reportError(Context context, Throwable throwable);
    void reportEvent(Context context, String key, String value, String categoryId, String label);
    void setStringRes(int string);
    String getStringRes(int currVer);
    /**
     * Both setters take an application Context, not a short-lived one.
     */
    void saveToken(Context applicationContext, String token);
    void saveUserId(Context applicationContext, long uid);
}
