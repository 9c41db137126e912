/*
 * Runnable that samples network state into its LbsImpl. On a new connection or a change of network
 * generation, it notifies the worker and resends the first pending request. It then always records
 * the new state.
 */
package com.umeng.pro;

public class ChannelStatusTask implements Runnable {

    public final LbsImpl task;

    public ChannelStatusTask(LbsImpl task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean connected = NetworkUtils4.isNetworkConnectedOrConnecting(this.task.context);
        int networkMode = NetworkUtils4.getNetworkGeneration(this.task.context);
        if (connected) {
            if (!this.task.connected || this.task.networkMode != networkMode) {
                this.task.lbsWorker.onNetworkChanged(true);
                // Locks the shared pending list while reading it; only its first request is
                // resent.
                synchronized(this.task.pendingRequests) {
                    if (!this.task.pendingRequests.isEmpty()) {
                        this.task.lbsWorker.request(this.task.pendingRequests.get(0).data);
                    }
                }
            }
        }

        LbsImpl.setConnected(this.task, connected);
        this.task.networkMode = networkMode;
    }
}
