/*
 * Declares what the host app supplies to the SDK: login state, user identity and token, device and
 * channel data, exam and category choices, playback settings, preference listeners, error and
 * event reporting, and opening links or courses. SDK code gets the implementation through
 * ServiceLocator.getAppService, which asks the router for the service registered under the name
 * "app". MetricReporter is looked up under that same name. Every call therefore needs the app to
 * have registered an implementation before the SDK uses it. The save and set methods push values
 * back into the app, and the get methods read them.
 */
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
    void saveToken(Context applicationContext, String token);
    void saveUserId(Context applicationContext, long uid);

    String getUserId(Context context);
    String getWxAppId(Context context);
    String getWxAppSecret(Context context);
    /**
     * The id of the exam the user studies for, as a string.
     */
    String getExaminationId(Context context);
    Set<String> getExaminationIds(Context context);
    String getExamIntentionId(Context context);
    /**
     * The chosen exam ids joined by ','.
     */
    String getIntentExamIds(Context context);
    String getIdString(Context context);
    String getCategoryName(int categoryId);
    String getDefaultSecondCategoryId(Context context);
    String getSecondCategoryId(Context context);
    void setSecondCategoryId(int secondCategoryId);
    String getDiscoverParam(Context context);
    boolean isAutoPlayEnabled();
    int getVideoQuality();
    String getMiniProgramType();
    /**
     * Opens a link the app's way (route, web page or screen), reporting where it was tapped.
     */
    void handleUrl(Context context, String url, String page, String position, String index);
    void open(Context context, String courseType);
}
