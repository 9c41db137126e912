/*
 * Stores resolved IP lists per host in private SharedPreferences named pref_dns, as Gson JSON
 * under "host_ip_"+host plus an expiry stamp under the same key with "_expire_time" appended.
 * loadIps and isCached treat an entry as live only while the current time is at or before that
 * stamp, so an entry with no stored expiry (read as 0) always counts as stale.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class CacheImpl implements DnsCache {
    private static final String PREFERENCE_NAME = "pref_dns";
    private Context context;

    public CacheImpl(Context context) {
        this.context = context;
    }

    @Override
    public void saveIps(String host, List<String> ips) {
        if (TextUtils.isEmpty(host)) return;

        // Null or empty lists return early and are not stored, so a failed lookup cannot overwrite
        // a list that is still valid.
        if (ips == null || ips.isEmpty()) return;

        Gson converter = new Gson();

        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        // Expiry is now plus 3,600,000 ms, which is one hour. apply() writes to disk
        // asynchronously but updates the in-memory preferences at once, so a following loadIps
        // sees the entry.
        preferences.edit().putString("host_ip_" + host, converter.toJson(ips))
                .putLong("host_ip_" + host + "_expire_time", (System.currentTimeMillis() + 1 * 60 * 60 * 1000L))
                .apply();
    }

    @Override
    public List<String> loadIps(String host) {
        if (TextUtils.isEmpty(host)) return null;

        Gson converter = new Gson();

        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        String json = preferences.getString("host_ip_" + host, null);
        long exportTime = preferences.getLong("host_ip_" + host + "_expire_time", 0L);
        // Expired entries stay in the preferences and are only reported as missing.
        if (TextUtils.isEmpty(json) || System.currentTimeMillis() > exportTime){
            Log2.logInfo("ip cache is empty or expired! host:" + host);
            return null;
        }

        return converter.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public boolean isCached(String host) {
        if (TextUtils.isEmpty(host)) return false;

        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        long exportTime = preferences.getLong("host_ip_" + host + "_expire_time", 0L);
        return preferences.contains("host_ip_" + host) && System.currentTimeMillis() <= exportTime;
    }
}
