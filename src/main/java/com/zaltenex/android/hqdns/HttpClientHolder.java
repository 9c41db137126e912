package com.zaltenex.android.hqdns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.umeng.pro.c11;
import com.umeng.pro.e11;
import com.umeng.pro.rg;
import com.umeng.pro.v01;
import com.umeng.pro.w01;
import com.umeng.pro.z01;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpClientHolder {
    private static z01 client;

    public static void init(int retryCount, Context context) {
        if (client == null) {
            z01.b builder = new z01.b();
            builder.a(new RetryInterceptor(retryCount, context));
            client = builder.a();
        }
    }

    public static z01 getClient() {
        return client;
    }

    private static class RetryInterceptor implements w01 {
        private int maxRetries;
        private Context context;

        RetryInterceptor(int maxRetries, Context context) {
            this.maxRetries = maxRetries;
            this.context = context;
        }

        @Override
        public e11 intercept(w01.a chain) throws IOException {
            e11 response = null;
            int i = 0;
            while (i++ < maxRetries) {
                c11 request = chain.T();
                String host = request.a("Host");
                if (TextUtils.isEmpty(host)) {
                    v01 url = request.g();
                    host = url.g();
                    if (!TextUtils.isEmpty(host)) {
                        c11.a hostBuilder = request.f();
                        hostBuilder.a("Host", host);
                        request = hostBuilder.a();
                    }
                }

                if (!TextUtils.isEmpty(host)) {
                    String ip = DnsManager.getInstance().getHostIp(host);
                    Log2.logInfo("http-host-ip: " + host + " - " + ip);
                    if (TextUtils.isEmpty(ip)) {
                        if (isIpHost(request)) {
                            request = withHost(request, host);
                        }
                    } else {
                        request = withHost(request, ip);
                    }
                }

                try {
                    Log2.logInfo("http-url: " + request.g().toString());
                    Log2.logInfo("http-try: " + i);
                    Log2.logInfo("http-host: " + host);
                    response = chain.a(request);
                    int code = response.d();
                    Log2.logInfo("http-code: " + code);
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
                    if (TextUtils.isEmpty(host) || i >= maxRetries || !rg.a(context)) {
                        throw ste;
                    }
                    Log2.logError(ste);
                    DnsManager.getInstance().refresh(host);
                } catch (IOException e) {
                    if (!(e instanceof InterruptedIOException)) {
                        if (TextUtils.isEmpty(host) || i >= maxRetries || !rg.a(context)) {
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

        private static c11 withHost(c11 request, String ip) {
            v01.a urlBuilder = request.g().i();
            urlBuilder.d(ip);
            v01 httpUrl = urlBuilder.a();

            c11.a builder = request.f();
            builder.a(httpUrl);

            return builder.a();
        }

        private boolean isIpHost(c11 request) {
            final String url = request.g().toString();
            Pattern pattern = Patterns.IP_ADDRESS;
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        }

    }
}
