/*
 * Process-wide singleton that forwards host-to-IP lookups to one DnsProvider, created by the first
 * init call. Until init runs, every lookup returns null and refresh does nothing. Hosts added
 * through excludeHost are skipped by refresh, getIpIfAvailable and getHostIp, but getCachedIp does
 * not consult that list.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;

import com.umeng.pro.DnsCacheResolver;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

public class DnsManager {
    /**
     * Plain ArrayList with no locking; duplicates are kept, and contains compares by equals.
     */
    private List<String> excludedHosts = new ArrayList<>(2);
    private static DnsManager instance = new DnsManager();

    private DnsProvider provider;

    private DnsManager() {
    }

    public static DnsManager getInstance() {
        return instance;
    }

    public void refresh(String host) {
        if (provider != null && !excludedHosts.contains(host)) {
            provider.refreshHost(host);
        }
    }

    public synchronized String getCachedIp(String host) {
        if(provider == null){
            return null;
        }
        return provider.getCachedIp(host);
    }

    public String getIpIfAvailable(String host) {
        if (provider == null || excludedHosts.contains(host)) return null;
        return provider.getIpIfAvailable(host);
    }

    public String getHostIp(String host) {
        if (provider == null || excludedHosts.contains(host)) return null;
        return provider.getHostIp(host);
    }

    public void init(Context context, OkHttpClient config2, String appName,
                     String apiKey, long timeInterval) {
        // Later calls are ignored along with their interval and credentials, so the first caller's
        // settings stay in effect.
        if (provider == null) {
            provider = new DnsCacheResolver(context, config2, appName, apiKey);
            provider.setUpdateInterval(timeInterval);
        }
    }

    public void excludeHost(String host) {
        this.excludedHosts.add(host);
    }
}
