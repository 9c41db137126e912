/*
 * Broadcast receiver that turns each connectivity broadcast into an available flag and passes it
 * to every registered listener still reachable through its weak reference.
 */
package com.umeng.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;



public class NetworkChangeReceiver extends BroadcastReceiver {
    public List<WeakReference<LoadingListener>> listeners;
    public NetworkChangeReceiver() {
        this.listeners = new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without EXTRA_NO_CONNECTIVITY defaults to false and is reported as
        // available.
        boolean notConnected = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        boolean available = !notConnected;
        Logger.info("yy-audio", "[network-change-receiver]set notifyChanged available=" + available);
        // Iteration holds the list's lock, so code that adds or removes listeners must synchronize
        // on the same list to avoid a ConcurrentModificationException.
        synchronized (listeners) {
            for (WeakReference<LoadingListener> ref : listeners) {
                // Cleared references are skipped but are not removed here.
                LoadingListener listener = ref.get();
                if (listener != null) {
                    listener.onLoadingChanged(available);
                }
            }
        }

    }
}
