/*
 * Resolves a host name to one IP address through a list of HTTP DNS servers, then probes the
 * returned addresses. resolve asks queryServers for a JSON answer. parseHosts then pulls out the
 * matching host's IP list and its optional check URL and pattern. pickFastest probes those IPs in
 * parallel through checkAvailable and picks one IP, which resolve wraps in a singleton list; any
 * failed stage makes resolve return null. The server list is shuffled once per instance and
 * re-sorted by recorded latency before every query, so latencies measured on earlier calls decide
 * the order of later ones. Each new best IP is also written to CacheAddressManager under the host
 * name.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.lorlanex.android.highavailable.connection.MyHostnameVerifier;
import com.lorlanex.android.highavailable.connection.MySSLSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 * 通过 HTTP DNS 服务器解析地址
 *
 */
public class HttpDnsResolver implements DnsResolver {
    /**
     * One DNS server as a host:port string plus its last measured query time in ms; the time
     * starts at 0, so servers not yet queried sort first.
     */
    private static class DnsServer {
        private String address;
        private long latency;

        public DnsServer(String address) {
            this.address = address;
            this.latency = 0;
        }

        public String getAddress() {
            return address;
        }

        public long getLatency() {
            return latency;
        }

        public void setLatency(long latency) {
            this.latency = latency;
        }
    }

    /**
     * Parsed answer for one host: its IPs and, when the server sent checkopt, a URL template and a
     * regex used to probe each IP. Both are empty strings when absent, and checkAvailable then
     * skips probing.
     */
    private static class HostResult {
        private String host;
        private List<String> ips;
        private String checkUrl;
        private String checkValue;

        public HostResult(String host, List<String> ips, String checkUrl, String checkValue) {
            this.host = host;
            this.ips = ips;
            this.checkUrl = checkUrl;
            this.checkValue = checkValue;
        }

        public List<String> getIps() {
            return ips;
        }

        public String getCheckUrl() {
            return checkUrl;
        }

        public String getCheckValue() {
            return checkValue;
        }

        public String getHost() {
            return host;
        }
    }

    /**
     * Reordered by the sort in queryServers and changed through latency updates in queryServer;
     * both methods are synchronized on this resolver.
     */
    private List<DnsServer> servers = new ArrayList<DnsServer>();

    public HttpDnsResolver() {
        servers.add(new DnsServer("203.0.113.1:8080"));
        servers.add(new DnsServer("203.0.113.2:8080"));
        servers.add(new DnsServer("203.0.113.3:8080"));
        servers.add(new DnsServer("203.0.113.4:8080"));

        // A random starting order spreads first queries across servers; since every latency starts
        // at 0 and Collections.sort is stable, this order holds until latencies are recorded.
        Collections.shuffle(servers);
    }

    @Override
    public List<String> resolve(String host) {
        String json = queryServers(servers, host);
        if(json == null){
            return null;
        }
        HostResult hostResult = parseHosts(host, json);
        if(hostResult == null){
            return null;
        }
        // pickFastest returns null when no probe succeeded, so resolve reports failure rather than
        // handing back an unchecked IP.
        String ip = pickFastest(hostResult);
        if(TextUtils.isEmpty(ip)){
            return null;
        }
        return Collections.singletonList(ip);
    }

    private synchronized String queryServers(List<DnsServer> servers, final String host) {
        // Ascending by latency, so a server that failed before goes last; e.g. latencies 0, 120
        // and 40 are tried in the order 0, 40, 120.
        Collections.sort(servers, new Comparator<DnsServer>() {
            @Override
            public int compare(DnsServer o1, DnsServer o2) {
                long a = o1.getLatency();
                long b = o2.getLatency();
                if (a < b) {
                    return -1;
                } else if (a > b) {
                    return 1;
                }
                return 0;
            }
        });
        // The first non-null answer wins and later servers are not contacted; null after the loop
        // means every server failed.
        for (DnsServer s : servers) {
            String json = queryServer(s, host);
            if (json != null) {
                return json;
            }
        }
        return null;
    }

    private synchronized String queryServer(DnsServer server, String host) {
        LogHelper.i("HttpDns", "begin query ip, server: " + server + ", " + host);
        // The query goes over plain HTTP to the host2allip path of the chosen server.
        String url = "http://" + server.getAddress() + "/host2allip";
        // t is the current Unix time in seconds as a decimal string; the signature is built from
        // host and t joined by a pipe, as host|t.
        String t = System.currentTimeMillis() / 1000 + "";
        String sign = Md5Util.md5(host + "|" + t);
        try {
            long st = System.currentTimeMillis();
            HttpGetClient.Builder builder = HttpGetClient.builder();
            builder.setUrl(url);
            builder.addParam("_t", t);
            builder.addParam("_t", t);
            builder.addParam("_p", host);
            builder.addParam("_auth", sign);
            HttpGetClient client = builder.build();
            String result = client.execute();
            // Latency is recorded after any execute call that returns, even one that returned
            // null; only an IOException leads to the penalty value below.
            long latency = System.currentTimeMillis() - st;
            server.setLatency(latency);

            LogHelper.i("HttpDns", "finish query ip: " + result);

            return result;
        } catch (IOException e) {
            LogHelper.w("HttpDns", "query ip with exception, " + e.getMessage());
        }
        // A very large latency, so the next sort puts this server behind every server that has
        // answered.
        server.setLatency(9999999999L);
        return null;
    }

    /**
     * Expects a hosts array whose entries carry host, iplist and an optional checkopt object. Only
     * the first entry whose host matches ignoring case is used, and an empty iplist there returns
     * null without looking at later entries. A missing host or iplist key, or an element of the
     * wrong type, throws JSONException, and that ends the whole parse with null.
     */
    private HostResult parseHosts(String host, String json) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject rootObject = new JSONObject(json);
            if(!rootObject.has("hosts")){ return null; }
            Object hostArray = rootObject.get("hosts");
            if (!(hostArray instanceof JSONArray)) {
                return null;
            }
            JSONArray array = (JSONArray) hostArray;
            for (int i = 0; i < array.length(); i++) {
                JSONObject hostObject = array.getJSONObject(i);
                String hostResult = hostObject.getString("host");
                if (!host.equalsIgnoreCase(hostResult)) {
                    continue;
                }

                List<String> ipList = new ArrayList<String>();
                JSONArray ipArray = hostObject.getJSONArray("iplist");
                for (int j = 0; j < ipArray.length(); j++) {
                    ipList.add(ipArray.getString(j));
                }
                if (ipList.size() <= 0) {
                    return null;
                }

                // These stay empty when checkopt or either of its keys is absent, which
                // checkAvailable treats as no probe.
                String checkUrl = "";
                String checkValue = "";
                if (hostObject.has("checkopt")) {
                    JSONObject checkOptObject = hostObject.getJSONObject("checkopt");
                    if (checkOptObject.has("check_url")) {
                        checkUrl = checkOptObject.getString("check_url");
                    }
                    if (checkOptObject.has("check_val")) {
                        checkValue = checkOptObject.getString("check_val");
                    }
                }

                return new HostResult(hostResult, ipList, checkUrl, checkValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Submits one probe per IP to a three-thread pool and blocks the caller until a probe succeeds
     * or every probe has finished. It returns the best IP recorded at that moment, which is
     * usually the first to succeed rather than the lowest latency overall. Probes still running
     * after the return keep updating the cache whenever they beat the recorded time.
     */
    public String pickFastest(final HostResult hostResult) {
        List<String> ips = hostResult.getIps();
        if(ips == null || ips.size() == 0){
            return null;
        }

        // Single-element arrays let the anonymous Runnables change these shared values; lock
        // guards fastest and fastestIp, while waiter guards remaining.
        final Object lock = new Object();
        final long[] fastest = new long[]{-1};
        final String[] fastestIp = new String[]{null};
        final int[] remaining = new int[]{ips.size()};

        final Object waiter = new Object();
        // Holding waiter while submitting means no task can reach its notify until waiter.wait()
        // releases the monitor, so a notify from a quick probe is not lost before the caller
        // starts waiting.
        synchronized (waiter) {
            try {
                final String host = hostResult.getHost();
                final String checkUrl = hostResult.getCheckUrl();
                final String checkValue = hostResult.getCheckValue();
                // 创建一个定长线程池，可控制线程最大并发数，超出的线程会在队列中等待
                ExecutorService executorService = Executors.newFixedThreadPool(3);
                for (int i = 0; i < ips.size(); i++) {
                    final String ip = ips.get(i);
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            long res = checkAvailable(host, ip, checkUrl, checkValue);
                            if (res > 0L) {
                                synchronized (lock) {
                                    // Only a strictly smaller time replaces the best, so ties keep
                                    // the earlier IP; e.g. with no check options every IP scores
                                    // 1, and the first to finish stays chosen.
                                    if (fastest[0] < 0 || res < fastest[0]) {
                                        fastest[0] = res;
                                        fastestIp[0] = ip;

                                        // The host's cache entry is replaced with just the new
                                        // best IP each time the best improves.
                                        CacheAddressManager.removeCache(host);
                                        CacheAddressManager.addCache(host, Collections.singletonList(ip));
                                    }
                                }
                            }

                            synchronized (waiter) {
                                remaining[0]--;
                                // Wakes the caller on the first success or when the last probe
                                // finishes; a failed probe does not wake it while others are still
                                // pending.
                                if (res > 0L || remaining[0] == 0) {
                                    waiter.notify();
                                }
                            }
                        }
                    });
                }
                // shutdown still runs the queued probes but accepts no new tasks, so the pool
                // threads end after the last probe.
                executorService.shutdown();
                waiter.wait();
            } catch (InterruptedException e) {
                // If interrupted, the method returns whatever best IP has been recorded so far,
                // possibly null.
                e.printStackTrace();
            }
        }
        return fastestIp[0];
    }

    /**
     * Returns the probe time in ms for a usable IP and -1 for an unusable one. With no check URL
     * or pattern it returns 1, so unprobed IPs count as available and beat any measured time above
     * 1 ms.
     */
    private long checkAvailable(String host, String ip, String checkUrl, String checkValue) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
            return -1L;
        }
        if (TextUtils.isEmpty(checkUrl) || TextUtils.isEmpty(checkValue)) {
            return 1;
        }
        LogHelper.i("HttpDns", String.format("begin check address available %s, %s, %s, %s",
                host, ip, checkUrl, checkValue));
        // Only the first @IP@ placeholder is replaced, so the request goes straight to that IP.
        checkUrl = checkUrl.replaceFirst("@IP@", ip);
        InputStream is = null;

        HttpURLConnection connection = null;
        try {
            long st = System.currentTimeMillis();
            URL url = new URL(checkUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Each probe gives up after 2 seconds to connect and after 2 seconds waiting on a
            // read.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            if(!TextUtils.isEmpty(ip)){
                // The URL now holds the IP, so the Host header carries the name; for HTTPS the
                // verifier and socket factory are built with the host name, not the IP.
                connection.setRequestProperty("Host", host);
                if(connection instanceof HttpsURLConnection){
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
                    httpsURLConnection.setHostnameVerifier(new MyHostnameVerifier(host));
                    httpsURLConnection.setSSLSocketFactory(new MySSLSocketFactory(host));
                }
            }
            int code = connection.getResponseCode();
            // Only status 200 counts; any other code returns -1.
            if (code == 200) {
                StringBuilder sb = new StringBuilder();
                is = connection.getInputStream();
                InputStreamReader reader = new InputStreamReader(is);
                char[] data = new char[1024];
                int len = -1;
                while ((len = reader.read(data)) != -1) {
                    sb.append(data, 0, len);
                }
                String response = sb.toString();
                // Measured from before the URL was built, so the time covers connecting, sending
                // the request and reading the whole body.
                long latency = System.currentTimeMillis() - st;

                LogHelper.i("HttpDns", "got return message " + response);

                // 校验正则本身出错时，仍视为地址可用
                try {
                    // check_val is a regex that must match somewhere in the body (find, not a full
                    // match); e.g. the pattern ok matches the body status: ok.
                    Pattern pattern = Pattern.compile(checkValue);
                    Matcher matcher = pattern.matcher(response);
                    if(!matcher.find()){
                        return -1L;
                    }
                } catch (Exception e) {
                    LogHelper.i("HttpDns", "check address regex with exception, " + e.getMessage());
                }

                LogHelper.i("HttpDns", "got available address " + host + ", " + ip);
                return latency;
            } else {
                return -1L;
            }
        } catch (IOException e) {
            LogHelper.w("HttpDns", "check address with exception: " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after an IOException.
        return -1L;
    }
}
