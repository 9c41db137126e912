/*
 * Answers connectivity questions from Android system services. The connected check is delegated to
 * NetworkUtils2, while the weak check looks only at an active Wi-Fi link and maps its RSSI onto
 * five levels.
 */
package com.umeng.pro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态：是否联网，Wi-Fi 信号是否弱
 */
public class NetworkUtils3 {
    /** Signal levels 0..4; 0 and 1 count as weak. */
    private static final int SIGNAL_LEVELS = 5;
    private static final int WEAK_LEVEL = 1;

    public static boolean isNetConnected(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    /**
     * 当前连着 Wi-Fi 且信号弱
     */
    public static boolean isWeakNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Mobile data, an unconnected network or no network at all returns false, so a weak
        // cellular link is never reported as weak.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        // calculateSignalLevel spreads the RSSI over levels 0 to 4. For example, an RSSI at or
        // below -100 dBm gives level 0, which counts as weak, while -55 dBm or stronger gives
        // level 4.
        return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), SIGNAL_LEVELS) <= WEAK_LEVEL;
    }
}
