/*
 * Answers connectivity questions by asking ConnectivityManager for the active network on each
 * call, so nothing is cached and each answer reflects that moment; the four checks share one
 * lookup helper, and the network type comes from NetworkUtil instead.
 */
package com.zaltenex.newclass.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltenex.im.NetworkUtil;

/**
 * Reads the current network state from ConnectivityManager.
 */
public class NetworkStateUtils {

    /**
     * Null when the service is missing or no network is active; every check below then answers
     * false.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用（已连接或正在连接）
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Also true while a connection is still being set up, so this can be true where
        // isNetworkConnected is false.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * 是否连接的是WiFi
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // The type checks also require isConnected, so a WiFi network that is still connecting
        // gives false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否连接的是移动网络
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 当前已连接的网络类型
     */
    public static NetworkUtil.NetworkType getNetworkType(Context context) {
        return NetworkUtil.getConnectedNetworkType(context);
    }
}
