/*
 * Resolves host names with an HTTP GET to a host2allip endpoint on port 8080, rotating through
 * four fixed server addresses. Each request carries the appName, a seconds timestamp, the apiKey,
 * the host and an MD5 token of host and timestamp. A shared attempt counter gates every request.
 * resolveFromServer retries on the next server until the counter runs out, while resolveAsync
 * sends one request and saves a successful result into the DnsCache. serverIndex and requestCount
 * are reached from caller threads and OkHttp callback threads, and only through synchronized
 * methods.
 */
package com.zaltenex.android.hqdns.internal;

import android.content.Context;

import com.zaltenex.android.hqdns.DnsCache;
import com.zaltenex.android.hqdns.DnsResolver;
import com.zaltenex.android.hqdns.Log2;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import com.google.gson.Gson;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ServerDnsResolver implements DnsResolver {
    private String appId;
    private String version;
    private int maxAttempts;
    private OkHttpClient client;
    private int requestCount;
    private DnsCache callback;
    /**
     * Hosts with an asynchronous request in flight, each stored with itself as the value.
     */
    private ConcurrentHashMap<String, String> pendingHosts = new ConcurrentHashMap<>();

    private int serverIndex = 0;

    private static final String[] SERVER_IPS = new String[]{
            "203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4"
    };

    public ServerDnsResolver(Context context, OkHttpClient client, String appName, String apiKey, int maxAttempts, DnsCache cache) {
        this.version = appName;
        this.appId = apiKey;
        // Values below 1 become 1, so each counter cycle allows at least one request.
        this.maxAttempts = maxAttempts < 1 ? 1 : maxAttempts;
        this.client = client;
        this.callback = cache;
    }

    private static String md5(String string) {
        byte[] hash;
        try {
            // Hashes the platform-default bytes; the 16-byte digest becomes 32 hex characters.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        return toHex(hash);
    }

    @Override
    public List<String> resolveSync(String host) {
        return this.resolveFromServer(host);
    }

    private List<String> resolveFromServer(String host) {
        // The recursion below ends here. Each call uses one attempt, and once the count reaches
        // maxAttempts it resets to 0 and null is returned. The counter is shared with resolveAsync
        // and is cleared only on success or when it runs out, so a call may get fewer than
        // maxAttempts tries.
        if (!tryAttempt()) return null;

        final String server = nextServerIp();
        // Seconds since the epoch, for example 12,345 ms gives "12"; the same string goes into the
        // token.
        final String time = String.valueOf((System.currentTimeMillis() / 1000));
        final String token = md5(host + "|" + time);
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme("http");
        builder.host(server);
        builder.port(8080);
        builder.addPathSegment("host2allip");
        builder.addQueryParameter("_v", version);
        builder.addQueryParameter("_t", time);
        builder.addQueryParameter("_appid", appId);
        builder.addQueryParameter("_p", host);
        builder.addQueryParameter("_auth", token);
        HttpUrl httpUrl = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        requestBuilder.get();
        Request request = requestBuilder.build();
        try {
            Call call = client.newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                Log2.logInfo("get " + host + " ips from server successful");
                String body = response.body().string();
                HostIp hostIp = new Gson().fromJson(body, HostIp.class);
                // A parsed but empty answer returns null without switching servers or resetting
                // the counter. Malformed JSON throws and is retried by the catch below.
                if (hostIp != null && hostIp.mHosts != null && hostIp.mHosts.size() > 0) {
                    resetAttempts();
                    return hostIp.mHosts.get(0).iplist;
                } else {
                    return null;
                }
            } else {
                response.close();
                advanceServer();
                // A non-2xx status moves to the next server and tries again within the attempt
                // limit.
                return resolveFromServer(host);
            }
        } catch (Exception e) {
            Log2.logInfo("get " + host + " ips from server error " + e.getMessage());
            Log2.logError(e);
            advanceServer();
            return resolveFromServer(host);
        }
    }

    @Override
    public void resolveAsync(final String host) {
        // ConcurrentHashMap.contains tests values, not keys; it still works as a key check because
        // each value equals its key.
        if (pendingHosts.contains(host)) {
            return;
        }

        // Draws on the same attempt counter as resolveFromServer but makes a single request with
        // no retry.
        if (!tryAttempt()) return;

        pendingHosts.put(host, host);

        final String server = nextServerIp();
        final String time = String.valueOf((System.currentTimeMillis() / 1000));
        final String token = md5(host + "|" + time);
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme("http");
        builder.host(server);
        builder.port(8080);
        builder.addPathSegment("host2allip");
        builder.addQueryParameter("_v", version);
        builder.addQueryParameter("_t", time);
        builder.addQueryParameter("_appid", appId);
        builder.addQueryParameter("_p", host);
        builder.addQueryParameter("_auth", token);
        HttpUrl httpUrl = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        requestBuilder.get();
        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pendingHosts.remove(host);
                // A failure only moves to the next server for the following call; nothing is
                // saved.
                advanceServer();
                Log2.logInfo("get " + host + " ips from server error " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log2.logInfo("get " + host + " ips from server successful");
                    Gson jsonConverter = new Gson();
                    String body = response.body().string();

                    try {
                        HostIp hostIp = jsonConverter.fromJson(body, HostIp.class);
                        if (hostIp != null && hostIp.mHosts != null && hostIp.mHosts.size() > 0) {
                            // Success clears the attempt counter and caches the first host entry's
                            // list. An empty host list saves nothing and keeps the same server.
                            resetAttempts();

                            callback.saveIps(host, hostIp.mHosts.get(0).iplist);

                        }
                    } catch (Exception e) {
                        Log2.logInfo("get " + host + " ips from server error: " + body);
                        Log2.logError(e);
                        advanceServer();
                    }
                } else {
                    Log2.logInfo("get " + host + " ips from server error,code" + response.code() + " msg:" + response.message());
                    response.close();
                    advanceServer();
                }

                // The host is removed only after the result is stored, so duplicate requests stay
                // blocked until then.
                pendingHosts.remove(host);
            }
        });
    }

    private synchronized String nextServerIp() {
        // Stores the wrapped index so it stays within 0–3; for example, serverIndex 5 becomes 1
        // and the second address is used.
        final int index = serverIndex % SERVER_IPS.length;
        this.serverIndex = index;
        return SERVER_IPS[index];
    }

    private synchronized boolean tryAttempt() {
        // The post-increment compares the old count. With maxAttempts 2, counts 0 and 1 pass, and
        // the third call sees 2, resets to 0 and fails.
        if (requestCount++ >= maxAttempts) {
            requestCount = 0;
            return false;
        }
        return true;
    }

    private synchronized void resetAttempts() {
        requestCount = 0;
    }

    private synchronized void advanceServer() {
        serverIndex++;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Masks the signed byte to 0–255, and values under 16 get a leading zero: 10 becomes
            // "0a" and -1 becomes "ff".
            int halfByte = b & 255;
            if (halfByte < 16) {
                result.append("0");
            }

            result.append(Integer.toHexString(halfByte));
        }

        return result.toString();
    }
}
