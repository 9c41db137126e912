package com.umeng.pro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltenex.newclass.utils.ActivityStack;
import com.zaltenex.newclass.utils.ChannelInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's version and channel, and the launch intents of the partner apps named by APP_NAMES.
 */
public class ApkNameHelper {

    /**
     * Partner app id to its package name.
     */
    public static final Map<String, String> APP_NAMES = new HashMap<>();

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getChannel(Context context) {
        return ChannelInfoUtil.getChannelName(context);
    }

    /**
     * The launch intent of the installed app with that package name, or null.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * True while the app has an activity alive.
     */
    public static boolean isAppAlive(Context context) {
        return ActivityStack.getInstance().getTopActivity() != null;
    }
}
