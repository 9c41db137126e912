package com.zaltenex.liveclass.config;

import android.content.Context;

import com.umeng.pro.AppContextHolder;

import java.io.File;

/**
 * Where the live room keeps its files: one folder per app id under the app's files folder, with
 * the room's own log and the media SDK's files beside it.
 */
public class LiveClassPaths {

    public static String getLogFilePath(String appId) {
        return new File(getRoot(appId), "log").getAbsolutePath();
    }

    public static String getSdkPath(String appId) {
        return new File(getRoot(appId), "sdk").getAbsolutePath();
    }

    private static File getRoot(String appId) {
        Context context = AppContextHolder.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(new File(base, "liveclass"), appId);
    }
}
