/*
 * Background thread that resolves one hostname to IP addresses and hands them to the callback on
 * the manager's handler thread. A non-empty cached list for cacheKey and hostname is delivered at
 * once. A live DNS lookup runs anyway, falling back to the manager's backup host if it throws, and
 * only a non-empty result is written back to the cache. Exactly one callback fires per run, and
 * the manager's statistics session records which source supplied addresses.
 */
package com.umeng.pro;

import android.os.SystemClock;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

public class LbsAddressResolver extends Thread {
    public final String hostname;
    public final LbsWorker.LbsCallback callback;
    public final int requestId;
    public final String cacheKey;
    public final byte netType;
    public final LbsWorker manager;

    public LbsAddressResolver(LbsWorker manager, String hostname, byte netType, String cacheKey, LbsWorker.LbsCallback callback, int requestId) {
        this.manager = manager;
        this.hostname = hostname;
        this.netType = netType;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // Elapsed time given to onResult is measured on the monotonic clock, so wall-clock changes
        // don't skew it.
        final long startTime = SystemClock.elapsedRealtime();
        TaskRegistry.debug("tobsdk-net-lbs", "BaseLbsLinkManager.getLbsAddresses hostname=" + this.hostname);
        final String resolvedKey = this.manager.lbsStat.newSession(this.manager.statContext, this.netType, this.hostname);
        final ArrayList cached = this.manager.dnsCache.get(this.cacheKey, this.hostname);
        int i = 0;
        if (cached != null) {
            i = cached.size();
        }
        // Cached addresses are delivered right away; the DNS lookup below only refreshes the cache then
        if (i >= 1) {
            this.manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    LbsAddressResolver.this.manager.lbsStat.markSource(resolvedKey, (byte) 1);
                    LbsAddressResolver resolver = LbsAddressResolver.this;
                    resolver.callback.onResult(resolvedKey, resolver.netType, resolver.hostname, cached, resolver.requestId, SystemClock.elapsedRealtime() - startTime);
                }
            });
        }
        final ArrayList arrayList = new ArrayList();
        InetAddress[] allByName = null;
        try {
            allByName = InetAddress.getAllByName(this.hostname);
        } catch (Exception e) {
            Logger.wtfThrowable("tobsdk-net-lbs", "resolve " + this.hostname + " failed", e);
        }
        TaskRegistry.debug("tobsdk-net-lbs", "getLbsAddresses DNS " + this.hostname + " result count " + (allByName != null ? allByName.length : 0));
        if (allByName != null && allByName.length > 0) {
            this.manager.lbsStat.markSource(resolvedKey, (byte) 2);
        }
        // allByName stays null only when the lookup threw; the backup host's addresses are then
        // delivered and cached under the original hostname.
        if (allByName == null) {
            this.manager.networkStat.onResolveFailed();
            try {
                allByName = InetAddress.getAllByName(this.manager.getHost(3));
            } catch (Exception e2) {
                Logger.wtfThrowable("tobsdk-net-lbs", "resolve backup " + this.manager.getHost(3) + " failed", e2);
            }
            if (allByName != null && allByName.length > 0) {
                this.manager.lbsStat.markSource(resolvedKey, (byte) 3);
            }
        }
        if (allByName != null) {
            arrayList.addAll(Arrays.asList(allByName));
        }
        // The cache gets its own copy, so the list passed to the callback and the cached list are
        // separate objects.
        ArrayList arrayList2 = allByName != null ? new ArrayList(arrayList) : null;
        // Example: with an empty cache and a lookup returning 3 addresses, this posts those 3; if
        // both lookups failed, it posts an empty list.
        if (i < 1) {
            this.manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    LbsAddressResolver resolver = LbsAddressResolver.this;
                    resolver.callback.onResult(resolvedKey, resolver.netType, resolver.hostname, arrayList, resolver.requestId, SystemClock.elapsedRealtime() - startTime);
                }
            });
        }
        // A failed or empty resolution never overwrites the cache, so an earlier good list stays
        // available.
        if (arrayList2 != null && arrayList2.size() >= 1) {
            this.manager.dnsCache.put(this.cacheKey, this.hostname, arrayList2);
        }
    }
}
