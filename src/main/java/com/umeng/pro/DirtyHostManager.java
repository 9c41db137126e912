/*
 * Keeps a process-wide record of dirty hosts in a static map that is guarded by one shared lock. A
 * host is added only while the network is reported as connected. A lookup with a null or empty
 * host always answers false.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.lorlanex.android.highavailable.HighAvailability;

import java.util.HashMap;
import java.util.Map;

public class DirtyHostManager {

    private static final Object lock = new Object();
    private static Map<String, String> dirtyHosts = new HashMap<>();

    public static boolean isDirtyHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        synchronized (lock) {
            return dirtyHosts.containsKey(host);
        }
    }

    public static void addDirtyHost(String host) {
        // A host reported while the device is offline is logged at debug level and not recorded.
        if(!NetworkUtils2.isNetworkConnected(HighAvailability.getContext()))
        {
            LogHelper.logDebug("DirtyHost","network is not connected, ignore add dirty host " + host);
            return;
        }

        LogHelper.logWarn("DirtyHost","add dirty host " + host);

        synchronized (lock) {
            dirtyHosts.put(host, host);
        }
    }

}
