/*
 * Opens a stream for each request and passes the request on down the chain. The chain is cast to
 * RealInterceptorChain, and its StreamAllocation opens a new stream using the stored HttpClient.
 * proceed then receives the unchanged request, that allocation, the new stream and the
 * allocation's connection.
 */
package com.umeng.pro;

import java.io.IOException;

public final class BridgeInterceptor implements Interceptor {
    public final HttpClient cookieJar;

    public BridgeInterceptor(HttpClient cookieJar) {
        this.cookieJar = cookieJar;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Throws ClassCastException for any other Chain implementation.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request userRequest = realChain.request();
        StreamAllocation httpEngine = realChain.streamAllocation();
        // The comparison is case-sensitive, so only exactly "GET" yields false; POST, and even
        // "get", request the extensive checks.
        boolean doExtensiveHealthChecks = !userRequest.method().equals("GET");

        return realChain.proceed(
                userRequest,
                httpEngine,
                httpEngine.newStream(this.cookieJar, chain, doExtensiveHealthChecks),
                httpEngine.connection());
    }
}
