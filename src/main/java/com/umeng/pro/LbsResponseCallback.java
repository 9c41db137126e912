/*
 * Handles the HTTP response of an LBS request. A 200 body is Base64-decoded, decrypted and parsed
 * as JSON. Up to three lists are read from it: resolvable ip_list addresses are posted to the
 * owner's LBS callback, url_list entries update the owner's config, and so do proxy_list
 * addresses. Delivering addresses clears pendingRequests. Whatever stays pending at the end, after
 * any failure or a response without usable addresses, goes back to DnsClient.requestLbs.
 */
package com.umeng.pro;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class LbsResponseCallback implements BackgroundExecutor.Marker {
    public final DnsClient owner;
    /**
     * Raw list of requests still waiting for an answer. It is emptied only after a usable address
     * list has been handled; otherwise it is passed back to requestLbs.
     */
    public final List pendingRequests;
    /**
     * Subtracted from SystemClock.elapsedRealtime to measure the lookup, so it must come from that
     * same clock.
     */
    public final long startTime;

    public LbsResponseCallback(DnsClient owner, long startTime, List pendingRequests) {
        this.owner = owner;
        this.startTime = startTime;
        this.pendingRequests = pendingRequests;
    }

    @Override
    public void onResponse(int code, byte[] body) {
        // Non-200 codes and empty or null bodies skip parsing and go straight to the pending check
        // at the end.
        if (code == 200 && body != null && body.length > 0) {
            String content = new String(body, Charset.forName("UTF-8"));
            JSONObject json = null;
            try {
                // 响应内容为 Base64 编码的 AES/CBC 密文
                byte[] decoded = Base64.decode(content.trim(), 0);
                byte[] keyBytes = "LBS_AES_KEY_0000".getBytes();
                byte[] decrypted = null;
                Cipher cipher = null;
                // Each crypto step catches its own exception, so a failed step leaves decrypted
                // and json null instead of ending the method early.
                try {
                    cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cipher != null) {
                    SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
                    try {
                        // Mode 2 is Cipher.DECRYPT_MODE.
                        cipher.init(2, secretKeySpec, new IvParameterSpec("1234567890123456".getBytes("ASCII")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        decrypted = cipher.doFinal(decoded);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (decrypted != null) {
                    String plain = new String(decrypted);
                    LbsLog.debug("tobsdk-net-lbs", "getJsonObjectFormCryptContent --> " + plain);
                    json = new JSONObject(plain);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The three lists are read independently, and a missing or non-array key just skips
            // its block.
            if (json != null) {
                JSONArray ipArray = json.optJSONArray("ip_list");
                if (ipArray != null) {
                    ArrayList addresses = new ArrayList();
                    int index = 0;
                    while (true) {
                        if (index >= ipArray.length()) {
                            break;
                        }
                        JSONObject item = ipArray.optJSONObject(index);
                        String ip = item.optString("ip");
                        int port = item.optInt("port");
                        try {
                            // Entries whose host cannot be resolved are logged and skipped, and a
                            // missing port reads as 0.
                            addresses.add(new InetSocketAddress(InetAddress.getByName(ip), port));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        index++;
                    }
                    if (!addresses.isEmpty()) {
                        DnsClient dnsClient = this.owner;
                        // Milliseconds since the request began; for example, a start of 10,000 and
                        // an answer at 10,350 gives 350.
                        long elapsed = SystemClock.elapsedRealtime() - this.startTime;
                        DnsClient.LbsCallback lbsCallback = dnsClient.lbsCallback;
                        // Addresses are posted to the owner's handler only while the callback is
                        // marked active, and the posted LbsAddressTask carries the list and the
                        // elapsed time.
                        synchronized (lbsCallback) {
                            SdkLog.info("tobsdk-net-lbs", "onGetLbsAddress: " + addresses);
                            boolean active;
                            synchronized (lbsCallback) {
                                active = lbsCallback.active;
                            }
                            if (active && !addresses.isEmpty()) {
                                dnsClient.handler.post(new LbsAddressTask(lbsCallback, addresses, elapsed));
                            }
                        }
                        // Runs whether or not the callback was active; clearing here is what
                        // prevents the retry at the end.
                        this.pendingRequests.clear();
                    }
                }
                // optInt gives 0 for a missing key, and the cast to short wraps values above
                // 32767.
                short urlVersion = (short) json.optInt("url_version");
                JSONArray urlArray = json.optJSONArray("url_list");
                if (urlArray != null) {
                    ArrayList urls = new ArrayList();
                    for (int i = 0; i < urlArray.length(); i++) {
                        String url = urlArray.optString(i);
                        if (!TextUtils.isEmpty(url)) {
                            urls.add(url);
                        }
                    }
                    // The config is updated only for 1 to 30 non-empty URLs; a list of 31 is
                    // ignored as a whole.
                    if (!urls.isEmpty() && urls.size() <= 30) {
                        this.owner.config.update(urlVersion, (List) urls);
                    }
                }
                short proxyVersion = (short) json.optInt("proxy_version");
                JSONArray proxyArray = json.optJSONArray("proxy_list");
                if (proxyArray != null) {
                    ArrayList proxies = new ArrayList();
                    int i = 0;
                    while (i < proxyArray.length()) {
                        JSONObject item = proxyArray.optJSONObject(i);
                        String ip = item.optString("ip");
                        int port = item.optInt("port");
                        try {
                            proxies.add(new InetSocketAddress(InetAddress.getByName(ip), port));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        i++;
                    }
                    // Proxies need a positive version, so a missing proxy_version, read as 0,
                    // leaves the config unchanged, while url_list has no such check.
                    if (proxyVersion > 0 && !proxies.isEmpty()) {
                        this.owner.config.update(proxyVersion, (List) proxies);
                    }
                }
            }
        }
        // The same pending list is handed back to DnsClient.requestLbs, even after a non-200 code
        // or a decryption failure.
        if (!this.pendingRequests.isEmpty()) {
            DnsClient.requestLbs(this.owner, this.pendingRequests);
        }
    }
}
