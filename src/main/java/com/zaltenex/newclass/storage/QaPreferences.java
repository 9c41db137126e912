package com.zaltenex.newclass.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltenex.newclass.base.BaseApplication;
import com.umeng.pro.ApkNameHelper;

/**
 * Qa preferences.
 */
public class QaPreferences extends SharedPrefsStore {
    /**
     * Values live in their own file, "com.zaltenex.qa.PREFERENCE_COMMON", so a key with the same
     * name in CommonPreferences does not collide.
     */
    private static QaPreferences instance;

    public static QaPreferences getInstance() {
        if (instance == null) {
            instance = new QaPreferences();
        }
        return instance;
    }

    @Override
    protected SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("com.zaltenex.qa.PREFERENCE_COMMON", Context.MODE_PRIVATE);
    }

    public void markEverShowVideoGuide() {
        getPreferences().edit().putBoolean("is_ever_show_video_guide", true).apply();
    }

    public boolean isEverShowVideoGuide() {
        return getPreferences().getBoolean("is_ever_show_video_guide", false);
    }

    public boolean isDownloadType() {
        return getPreferences().getBoolean("DOWNLOAD_TYPE", false);
    }

    public void setNeedUpdateVersion(Context context, boolean needUpdate) {
        // The key has ApkNameHelper.getVersionCode(context) appended, so the flag is kept separately for each value of
        // that suffix. A new suffix reads back false.
        getPreferences().edit().putBoolean("NEED_UPDATE_VERSION" + ApkNameHelper.getVersionCode(context), needUpdate).apply();
    }

    public boolean isNeedUpdateVersion(Context context) {
        return getPreferences().getBoolean("NEED_UPDATE_VERSION" + ApkNameHelper.getVersionCode(context), false);
    }

    public void setDownloadType(boolean isVideo) {
        getPreferences().edit().putBoolean("DOWNLOAD_TYPE", isVideo).apply();
    }
}
