/*
 * Single shared sampler of network byte counters for the whole device and for this process's uid.
 * Each sample call moves the current readings into the prev fields and reads fresh ones.
 */
package com.umeng.pro;

public enum TrafficMonitor {
    instance;

    private int uid = android.os.Process.myUid();
    private long totalRx, totalTx;
    private long prevUidRx, prevUidTx;
    private long prevTotalRx, prevTotalTx;
    private long uidRx, uidTx;

    public void sample() {
        prevTotalRx = totalRx;
        prevTotalTx = totalTx;
        prevUidRx = uidRx;
        prevUidTx = uidTx;
        totalRx = android.net.TrafficStats.getTotalRxBytes();
        totalTx = android.net.TrafficStats.getTotalTxBytes();
        uidTx = android.net.TrafficStats.getUidTxBytes(uid);
        uidRx = android.net.TrafficStats.getUidRxBytes(uid);
    }

    public long getTotalTxDelta() {
        // Each getter returns bytes between the last two samples: 1000 then 1500 gives 500, a drop
        // gives 0, and before a second sample the prev value is 0.
        if (totalTx - prevTotalTx >= 0) {
            return totalTx - prevTotalTx;
        }
        return 0;
    }

    public long getTotalRxDelta() {
        if (totalRx - prevTotalRx >= 0) {
            return totalRx - prevTotalRx;
        }
        return 0;
    }

    public long getUidRxDelta() {
        if (uidRx - prevUidRx >= 0) {
            return uidRx - prevUidRx;
        }
        return 0;
    }

    public long getUidTxDelta() {
        if (uidTx - prevUidTx >= 0) {
            return uidTx - prevUidTx;
        }
        return 0;
    }
}
