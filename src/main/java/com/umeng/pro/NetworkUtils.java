/*
 * Reports whether the application context's ConnectivityManager has an active network that is
 * connected or connecting.
 */
package com.umeng.pro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = null;
        try {
            // An exception here is logged and handled like having no active network, so the method
            // returns false.
            activeInfo = mgr.getActiveNetworkInfo();
        } catch (Exception e) {
            Log.w("NetworkUtils", "get active network info failed", e);
        }
        if (activeInfo == null || !activeInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }
}
