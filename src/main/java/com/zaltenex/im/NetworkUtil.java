/*
 * Reads the active network from the system ConnectivityManager and reduces it to a coarse
 * NetworkType or a connected flag. The two type getters differ only in the checks they run before
 * the shared toNetworkType mapping. toNetworkType itself never yields NO_NET, so NO_NET comes only
 * from those checks.
 */
package com.zaltenex.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public enum NetworkType {
        G2("2G"), G3("3G"), WIFI("WIFI"), NO_NET("NO_NET");

        private NetworkType(String chName) {
        }
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取当前已连接的网络类型。
     *
     * @return 当前注册的网络类型
     */
    public static NetworkType getConnectedNetworkType(Context context) {
        // For example, an active network that is still CONNECTING returns NO_NET here but returns
        // its real type from getActiveNetworkType.
        NetworkInfo activeNetworkInfo = getConnectivityManager(context)
                .getActiveNetworkInfo();
        if (activeNetworkInfo == null
                || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return NetworkType.NO_NET;
        }

        return toNetworkType(activeNetworkInfo);
    }

    /**
     * 获取当前激活的网络类型。
     *
     * @return 当前注册的网络类型
     */
    public static NetworkType getActiveNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = getConnectivityManager(context)
                .getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return NetworkType.NO_NET;
        }

        return toNetworkType(activeNetworkInfo);
    }

    /**
     * 检查网络是否已经连接
     *
     * @return true-已经连接 false-没有连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getConnectivityManager(context)
                .getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }

        // Only CONNECTED counts; CONNECTING or DISCONNECTED returns false.
        return activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Ethernet counts as WiFi; any other network is classified by its mobile subtype alone.
     */
    private static NetworkType toNetworkType(NetworkInfo networkInfo) {

        // This NO_NET start value is always overwritten, because the if branch and every switch
        // path assign a type.
        NetworkType type = NetworkType.NO_NET;

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            type = NetworkType.WIFI;
        } else {
            // Only GPRS and EDGE map to G2; for example, LTE or any unlisted cellular subtype
            // gives G3.
            switch (networkInfo.getSubtype()) {
                // 2G网络
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    type = NetworkType.G2;
                    break;
                // 3G网络
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = NetworkType.G3;
                    break;
                // Subtype 0 (NETWORK_TYPE_UNKNOWN) counts as G3 too.
                default:
                    type = NetworkType.G3;
            }
        }

        return type;
    }
}
