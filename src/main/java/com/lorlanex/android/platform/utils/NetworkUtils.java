/*
 * Classifies the device's active connection into NetworkType. getNetworkType reads the active
 * NetworkInfo from ConnectivityManager and returns NO_NET unless that info exists, is available
 * and is connected; otherwise it passes the info to resolveNetworkType. resolveNetworkType buckets
 * mobile subtypes into 2G, 3G or 4G, and any subtype without a listed case counts as 3G.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * getActiveNetworkInfo requires the caller to hold the ACCESS_NETWORK_STATE permission.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        NetworkType netType = NetworkType.NO_NET;
        if ((networkInfo == null || networkInfo.isAvailable() != true) || networkInfo.isConnected() != true) {
            return netType;
        }
        return resolveNetworkType(networkInfo);
    }

    /**
     * Expects a NetworkInfo already known to be connected; this method does not check that again.
     */
    private static NetworkType resolveNetworkType(NetworkInfo networkInfo) {
        NetworkType netType = NetworkType.NO_NET;
        int nType = networkInfo.getType();
        // Ethernet counts as WIFI; every other non-WiFi type is classified by its mobile subtype.
        if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_ETHERNET) {
            netType = NetworkType.WIFI;
        } else {
            // Subtypes such as EHRPD or HSPAP have no case here, so they reach the default and
            // report 3G.
            switch (networkInfo.getSubtype()) {
                // An unknown subtype on a connected network falls back to 3G.
                case 0x00:   // TelephonyManager.NETWORK_TYPE_UNKNOWN
                    netType = NetworkType.G3;
                    break;

                case 0x01:  // TelephonyManager.NETWORK_TYPE_GPRS
                case 0x02:  //  TelephonyManager.NETWORK_TYPE_EDGE
                case 0x0b: // TelephonyManager.NETWORK_TYPE_IDEN
                    netType = NetworkType.G2;
                    break;

                case 0x03:  //  TelephonyManager.NETWORK_TYPE_UMTS
                case 0x04:  // TelephonyManager.NETWORK_TYPE_CDMA
                case 0x05:  //  TelephonyManager.NETWORK_TYPE_EVDO_0
                case 0x06:  // TelephonyManager.NETWORK_TYPE_EVDO_A
                case 0x07:  // TelephonyManager.NETWORK_TYPE_1xRTT
                case 0x08:  //  TelephonyManager.NETWORK_TYPE_HSDPA
                case 0x09:  //  TelephonyManager.NETWORK_TYPE_HSUPA
                case 0x0a:  //  TelephonyManager.NETWORK_TYPE_HSPA
                    netType = NetworkType.G3;
                    break;

                case 0x0d:  // TelephonyManager.NETWORK_TYPE_LTE
                    netType = NetworkType.G4;
                    break;

                default:
                    netType = NetworkType.G3;
                    break;
            }
        }
        return netType;
    }

    public enum NetworkType {
        G2("2G"), G3("3G"), G4("4G"), WIFI("WIFI"), NO_NET("NO_NET");

        private NetworkType(String desc) {

        }
    }
}
