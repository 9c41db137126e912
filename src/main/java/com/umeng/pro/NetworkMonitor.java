/*
 * Registers at most one connectivity callback with the system and forwards network availability
 * and loss to a listener. register installs the callback only on API 21 and later: it uses the
 * default-network callback from API 24 and a plain network request below that. setListener works
 * before or after register, because the callback reads the listener field each time it fires. With
 * no listener set, events are dropped.
 */
package com.umeng.pro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

public class NetworkMonitor {
    private Object networkCallback = null;
    private NetworkListener listener = null;

    public interface NetworkListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }

    public synchronized void register(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 21 && this.networkCallback == null) {
                ConnectivityManager.NetworkCallback networkCallback2 = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (NetworkMonitor.this.listener != null) {
                            NetworkMonitor.this.listener.onNetworkAvailable();
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        if (NetworkMonitor.this.listener != null) {
                            NetworkMonitor.this.listener.onNetworkLost();
                        }
                    }
                };
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (Build.VERSION.SDK_INT >= 24) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback2);
                } else {
                    connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback2);
                }
                this.networkCallback = networkCallback2;
            }
        } catch (Exception e2) {
            // Any failure is printed and swallowed. networkCallback is then still null, so a later
            // register tries again.
            e2.printStackTrace();
        }
    }

    public void setListener(NetworkListener listener2) {
        this.listener = listener2;
    }
}
