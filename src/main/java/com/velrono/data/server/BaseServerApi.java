/*
 * Abstract base for server API clients: it keeps the HTTP service, app id and version, and builds
 * a fresh map of shared request parameters on each call.
 */
package com.velrono.data.server;

import com.velrono.data.ApiConfigHolder;
import com.zaltenex.android.hqdns.HttpService;

import java.util.Hashtable;

public abstract class BaseServerApi {
    protected HttpService dnsClient;
    protected String appId = "hqqtapp";
    public String version = "1.0.0";

    public BaseServerApi(HttpService dnsClient, String appId, String version) {
        this.dnsClient = dnsClient;
        this.appId = appId;
        this.version = version;
    }

    /**
     * 通用参数
     */
    public Hashtable<String, String> commonParams() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("_os", "1");
        // Hashtable rejects null values, so a null appId or version makes put throw
        // NullPointerException.
        params.put("_appid", this.appId);
        params.put("_t", String.valueOf(System.currentTimeMillis()));
        params.put("_v", version);
        params.put("org_id", String.valueOf(ApiConfigHolder.getConfig().getPlatformId()));
        return params;
    }

}
