/*
 * Watches connectivity broadcasts and reports a network status of 0, 1 or 2 to one listener, but
 * only when that status changes. Each broadcast reschedules message 101 on a Handler 100 ms ahead,
 * so a burst collapses into one updateNetworkStatus call, which reads the status through
 * NetworkUtil. start must run before stop, and the Handler is bound to the Looper of the thread
 * that builds the watcher.
 */
package com.zaltenex.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NetworkWatcher {
    private Context context;

    /**
     * Starts at 1, so if the first computed status is also 1, no callback fires; for example,
     * starting on WiFi stays silent until the network changes.
     */
    private int networkStatus = 1;

    private NetworkStatusListener listener;

    /**
     * A Handler built with no arguments binds to the current thread's Looper, so the watcher must
     * be built on a Looper thread, and updates then run on that thread.
     */
    private NetworkHandler handler = new NetworkHandler(this);

    private IMLog imLog;

    public interface NetworkStatusListener {
        /**
         * 网络状况发生变化
         *
         * @param status 1 代表 wifi，2 代表其他网络，0 代表无网络
         */
        void onNetworkStatusChange(int status);
    }

    public NetworkWatcher(NetworkStatusListener statusListener, IMLog imLog) {
        listener = statusListener;
        this.imLog = imLog;
    }

    /**
     * 网络状态改变时通知 listener
     */
    private void updateNetworkStatus() {
        // A message still queued after stop ends up here and is dropped, because stop clears
        // context.
        if (context == null) {
            imLog.w("NetworkWatcher", "doUpdateNetworkStatus with context is null");
            return;
        }

        int status = 0;
        if (NetworkUtil.isNetworkConnected(context)) {
            if (NetworkUtil.getConnectedNetworkType(context) == NetworkUtil.NetworkType.WIFI) {
                status = 1;
            } else {
                status = 2;
            }
        }

        if (status != networkStatus) {
            networkStatus = status;
            if (listener != null) {
                listener.onNetworkStatusChange(status);
            }
        }
    }

    /**
     * 开始侦听
     *
     * @param context 应用的 context
     */
    public void start(Context context) {
        imLog.d("NetworkWatcher", "start");

        // 注册广播监听
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(receiver, filter);
    }

    /**
     * 停止侦听网络变化
     */
    public void stop() {
        imLog.d("NetworkWatcher", "stop");

        context.unregisterReceiver(receiver);
        context = null;
    }

    private static class NetworkHandler extends Handler {

        /**
         * Held weakly, so queued messages do not keep the watcher alive.
         */
        private WeakReference<NetworkWatcher> watcher;

        public NetworkHandler(NetworkWatcher networkWatcher) {
            watcher = new WeakReference<>(networkWatcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 101 && watcher.get() != null) {
                watcher.get().updateNetworkStatus();
            }
        }
    }

    /**
     * 网络状态变化监听
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 合并短时间内的多次通知
            handler.removeMessages(101);
            // For example, broadcasts at 0, 30 and 60 ms produce a single update at 160 ms.
            handler.sendEmptyMessageDelayed(101, 100);
        }
    };

}
