package com.umeng.pro;

import android.content.Context;

import com.zaltenex.android.hqdns.CacheImpl;
import com.zaltenex.android.hqdns.DnsCache;
import com.zaltenex.android.hqdns.DnsProvider;
import com.zaltenex.android.hqdns.internal.ServerDnsResolver;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The HTTP-DNS provider: answers from the cache of resolved hosts, asks the DNS server for the rest.
 */
public class qg implements DnsProvider {
    private static final int MAX_ATTEMPTS = 3;

    private final DnsCache cache;
    private final ServerDnsResolver resolver;
    private long updateInterval;

    public qg(Context context, OkHttpClient client, String appName, String apiKey) {
        cache = new CacheImpl(context);
        resolver = new ServerDnsResolver(context, client, appName, apiKey, MAX_ATTEMPTS, cache);
    }

    @Override
    public String getCachedIp(String host) {
        List<String> ips = cache.loadIps(host);
        return ips == null || ips.isEmpty() ? null : ips.get(0);
    }

    @Override
    public void setUpdateInterval(long time) {
        updateInterval = time;
    }

    @Override
    public String getHostIp(String host) {
        String ip = getCachedIp(host);
        if (ip != null) {
            return ip;
        }
        List<String> ips = resolver.resolveSync(host);
        return ips == null || ips.isEmpty() ? null : ips.get(0);
    }

    @Override
    public String getIpIfAvailable(String host) {
        String ip = getCachedIp(host);
        if (ip == null) {
            resolver.resolveAsync(host);
        }
        return ip;
    }

    @Override
    public void refreshHost(String host) {
        resolver.resolveAsync(host);
    }
}
