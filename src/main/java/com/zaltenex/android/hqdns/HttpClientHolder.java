/*
 * Holds one shared OkHttpClient whose interceptor points each request at a DNS-resolved IP and
 * retries failed attempts. On every attempt the interceptor ensures a Host header, asks DnsManager
 * for the host's IP, swaps the URL host and proceeds. A status of 200–399 ends the loop, and a
 * network error that is retried first calls DnsManager.refresh. getClient returns null until init
 * has run.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import okhttp3.Request;
import okhttp3.Response;
import com.umeng.pro.NetworkUtils2;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpClientHolder {
    private static OkHttpClient client;

    /**
     * Only the first call builds the client; the retry counts and contexts of later calls are
     * ignored.
     */
    public static void init(int retryCount, Context context) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new RetryInterceptor(retryCount, context));
            client = builder.build();
        }
    }

    public static OkHttpClient getClient() {
        return client;
    }

    private static class RetryInterceptor implements Interceptor {
        private int maxRetries;
        private Context context;

        RetryInterceptor(int maxRetries, Context context) {
            this.maxRetries = maxRetries;
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = null;
            int i = 0;
            // With maxRetries 3 the body runs for i = 1, 2 and 3, and the check i >= maxRetries in
            // the catch blocks marks the last attempt.
            while (i++ < maxRetries) {
                // Each attempt starts from the chain's unmodified request, so an IP chosen on an
                // earlier attempt is replaced by a fresh lookup.
                Request request = chain.request();
                String host = request.header("Host");
                if (TextUtils.isEmpty(host)) {
                    HttpUrl url = request.url();
                    host = url.host();
                    if (!TextUtils.isEmpty(host)) {
                        Request.Builder hostBuilder = request.newBuilder();
                        // The Host header keeps the original name once the URL host is swapped for
                        // an IP.
                        hostBuilder.addHeader("Host", host);
                        request = hostBuilder.build();
                    }
                }

                if (!TextUtils.isEmpty(host)) {
                    String ip = DnsManager.getInstance().getHostIp(host);
                    Log2.logInfo("http-host-ip: " + host + " - " + ip);
                    if (TextUtils.isEmpty(ip)) {
                        // When no IP is available, a URL with an IP address anywhere in its text
                        // is pointed back at the Host header's name.
                        if (isIpHost(request)) {
                            request = withHost(request, host);
                        }
                    } else {
                        request = withHost(request, ip);
                    }
                }

                try {
                    Log2.logInfo("http-url: " + request.url().toString());
                    Log2.logInfo("http-try: " + i);
                    Log2.logInfo("http-host: " + host);
                    // The previous non-success response is closed before a new one replaces it.
                    if (response != null) {
                        response.close();
                    }
                    response = chain.proceed(request);
                    int code = response.code();
                    Log2.logInfo("http-code: " + code);
                    // Any other status keeps the response; after the last attempt it is returned
                    // as it is.
                    if (code >= 200 && code <= 399) {
                        break;
                    }
                } catch (UnknownHostException uhe) {
                    Log2.logError(uhe);
                    if (TextUtils.isEmpty(host) || i >= maxRetries) {
                        throw uhe;
                    }
                    DnsManager.getInstance().refresh(host);
                } catch (SocketTimeoutException ste) {
                    // A timeout is rethrown instead of retried when the host is empty, when this
                    // is the last attempt, or while the device has no network.
                    if (TextUtils.isEmpty(host) || i >= maxRetries || !NetworkUtils2.isNetworkConnected(context)) {
                        throw ste;
                    }
                    Log2.logError(ste);
                    DnsManager.getInstance().refresh(host);
                } catch (IOException e) {
                    // Interrupted I/O other than a timeout is rethrown without a retry.
                    if (!(e instanceof InterruptedIOException)) {
                        if (TextUtils.isEmpty(host) || i >= maxRetries || !NetworkUtils2.isNetworkConnected(context)) {
                            throw e;
                        } else {
                            Log2.logError(e);
                            DnsManager.getInstance().refresh(host);
                        }
                    } else {
                        throw e;
                    }
                }
            }
            return response;
        }

        /**
         * Replaces only the URL host. Despite the parameter name, it also receives a host name
         * when one is being restored.
         */
        private static Request withHost(Request request, String ip) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            urlBuilder.host(ip);
            HttpUrl httpUrl = urlBuilder.build();

            Request.Builder builder = request.newBuilder();
            builder.url(httpUrl);

            return builder.build();
        }

        private boolean isIpHost(Request request) {
            // Matches against the whole URL string, so an IP in the path or query also counts.
            final String url = request.url().toString();
            Pattern pattern = Patterns.IP_ADDRESS;
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        }

    }
}
