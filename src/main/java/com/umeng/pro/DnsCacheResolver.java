/*
 * Resolves a host name to one IP address through two cache layers: an in-memory map of per-host
 * entries with an expiry time, and a persistent local cache that holds a list of IPs per host. A
 * lookup first uses a live in-memory entry. Otherwise it pops the first IP from the local list,
 * writes the remaining IPs back and records the popped IP in memory, so the stored list shrinks by
 * one each time it is consulted. When both layers are empty, most lookups start a background
 * resolution through the remote resolver, which is built with the same local cache. resolveIp
 * instead resolves synchronously.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltenex.android.hqdns.CacheImpl;
import com.zaltenex.android.hqdns.DnsCache;
import com.zaltenex.android.hqdns.DnsProvider;
import com.zaltenex.android.hqdns.DnsResolver;
import com.zaltenex.android.hqdns.internal.ServerDnsResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.OkHttpClient;

public class DnsCacheResolver implements DnsProvider {

    /**
     * Holds only the IP most recently taken for each host; a new entry replaces the old one.
     */
    private Map<String,HostCacheEntry> hostCache = new HashMap<>(0);
    private DnsCache localCache;
    private DnsResolver remoteResolver;
    /**
     * Lifetime in milliseconds given to new in-memory entries; it stays 0 until setUpdateInterval
     * is called.
     */
    private long timeOffset;

    public DnsCacheResolver(Context context, OkHttpClient httpClient, String appId, String appName) {
        localCache = new CacheImpl(context);
        remoteResolver = new ServerDnsResolver(context,
                httpClient,
                appId,
                appName,
                3,
                localCache);
    }

    /**
     * Gives the absolute expiry time for an entry created now: a clock of 1000 with an offset of
     * 60000 gives 61000, after which isExpired reports true.
     */
    private long currentTimeWithOffset() {
        return System.currentTimeMillis() + timeOffset;
    }

    @Override
    public String getHostIp(String host) {
        // An expired entry is left in place here and is overwritten below if the local cache
        // supplies a new IP.
        HostCacheEntry hostCacheEntry = hostCache.get(host);
        if (hostCacheEntry != null && !hostCacheEntry.isExpired()) {
            return hostCacheEntry.ip;
        }

        // if there is some cache ips in local cache, then use first ip and cache it.
        List<String> cachedIps = localCache.loadIps(host);
        // Example: a local list [a, b, c] returns a, saves [b, c] and records a in memory; the
        // next miss would return b.
        if (cachedIps != null && cachedIps.size() > 0) {
            // return the first ip.
            String firstIp = cachedIps.remove(0);
            // put rest ips to back of local cache.
            localCache.saveIps(host, cachedIps);
            hostCache.put(host, HostCacheEntry.create(host,
                    firstIp,
                    currentTimeWithOffset()));
            return firstIp;
        }
        // Unlike getIpIfAvailable, a miss here does not start a remote resolution.
        return null;
    }

    @Nullable
    @Override
    public String getIpIfAvailable(@NonNull String host) {
        HostCacheEntry hostCacheEntry = hostCache.get(host);
        if (hostCacheEntry != null) {
            if (!hostCacheEntry.isExpired()) {
                return hostCacheEntry.ip;
            }
            // remove for cache from hostCache if expired.
            hostCache.remove(host);
        }

        List<String> ipsInCache = localCache.loadIps(host);
        if (ipsInCache != null && ipsInCache.size() > 0) {
            String firstIp = ipsInCache.remove(0);
            // put rest ips to back of local cache.
            localCache.saveIps(host, ipsInCache);
            hostCache.put(host, HostCacheEntry.create(host,
                    firstIp,
                    currentTimeWithOffset()));
            return firstIp;
        } else {
            // Nothing is available now, so a background resolution is started and null is returned
            // without waiting for it.
            remoteResolver.resolveAsync(host);
        }

        return null;
    }

    @Override
    public void refreshHost(String host) {
        // With nothing stored locally, a background resolution is started and the in-memory entry
        // is left untouched.
        if (!localCache.isCached(host)) {
            remoteResolver.resolveAsync(host);
            return;
        }
        // use result in local cache.
        List<String> ipsInCache = localCache.loadIps(host);
        if (ipsInCache != null && ipsInCache.size() > 0) {
            String firstIp = ipsInCache.remove(0);
            // put rest ips to back of local cache.
            localCache.saveIps(host, ipsInCache);
            hostCache.put(host, HostCacheEntry.create(host,
                    firstIp,
                    currentTimeWithOffset()));
        }
    }

    public String resolveIp(String host) {
        String ip = null;
        // A null or empty host returns null without touching either cache.
        if (TextUtils.isEmpty(host)) {
            return ip;
        }
        HostCacheEntry hostCacheEntry = hostCache.get(host);
        if (hostCacheEntry != null) {
            if (!hostCacheEntry.isExpired()) {
                return hostCacheEntry.ip;
            }
            // remove expired cache entry.
            hostCache.remove(host);
        }
        List<String> cachedIps = localCache.loadIps(host);
        // A blocking remote lookup is used only when the local list is missing or empty. Its
        // result is then consumed the same way: the first IP is returned and the rest are saved
        // locally.
        if (cachedIps == null || cachedIps.isEmpty()) {
            cachedIps = remoteResolver.resolveSync(host);
        }
        if (cachedIps != null && cachedIps.size() > 0) {
            ip = cachedIps.remove(0);
            localCache.saveIps(host, cachedIps);
            hostCache.put(host, HostCacheEntry.create(host,
                    ip,
                    currentTimeWithOffset()));
        }

        return ip;
    }

    public void removeFromCache(String host) {
        hostCache.remove(host);
    }

    @Override
    public void setUpdateInterval(long interval) {
        timeOffset = interval;
    }

    @Override
    public String getCachedIp(String host) {
        // Dropping the in-memory entry forces resolveIp to read the local cache or the remote
        // resolver again, so consecutive calls rotate through the stored IPs.
        removeFromCache(host);
        return resolveIp(host);
    }

    /**
     * A single host-to-IP mapping with an absolute expiry timestamp in milliseconds.
     */
    public static class HostCacheEntry {
        String host;
        String ip;

        long expiredTime;

        public HostCacheEntry() {
        }

        public static HostCacheEntry create(String host,
                                            String ip,
                                            long expiredTime) {
            return new HostCacheEntry(host, ip, expiredTime);
        }

        @Override
        public String toString() {
            return "ResolveHost{" +
                    "host='" + host + '\'' +
                    ", ip='" + ip + '\'' +
                    ", expiredTime=" + expiredTime +
                    '}';
        }

        public HostCacheEntry(String host,
                              String ip,
                              long expiredTime) {
            this.host = host;
            this.ip = ip;
            this.expiredTime = expiredTime;
        }

        public boolean isExpired() {
            // Compares against the plain system clock, because the offset was already added when
            // expiredTime was computed.
            return System.currentTimeMillis() > expiredTime;
        }
    }
}
