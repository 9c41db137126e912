/*
 * Base class for observing an HTTP call stage by stage. The stages are call start, end and
 * failure; the DNS lookup; connecting, with an optional TLS handshake; connection acquire and
 * release; request headers and body; and response headers and body. Every method body is empty, so
 * a subclass overrides only the stages it needs, and NONE is a shared instance that reacts to
 * nothing. A Factory can give each call its own listener. asFactory instead shares one listener
 * across calls, so that listener sees events from every call and must tell them apart by the call
 * argument.
 */
package com.umeng.pro;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Receives callbacks for the stages of an HTTP call; every callback does nothing by default.
 */
public abstract class NetworkEventListener {
    /** A listener that ignores all events. */
    public static final NetworkEventListener NONE = new NetworkEventListener() {
    };

    public void callStart(HttpCall call) {
    }

    public void callEnd(HttpCall call) {
    }

    public void callFailed(HttpCall call, IOException ioe) {
    }

    public void dnsStart(HttpCall call, String domainName) {
    }

    public void dnsEnd(HttpCall call, String domainName, List<InetAddress> inetAddressList) {
    }

    public void connectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }


    public void secureConnectStart(HttpCall call) {
    }

    /**
     * The handshake is nullable, so overrides must check it before use.
     */
    public void handshakeEnd(HttpCall call, @Nullable TlsHandshake handshake) {
    }

    /**
     * The protocol may be null here and in connectFailed.
     */
    public void connectEnd(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy,
                           @Nullable HttpProtocol protocol) {
    }

    public void connectFailed(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              @Nullable HttpProtocol protocol, IOException ioe) {
    }

    public void connectionAcquired(HttpCall call, HttpConnection connection) {
    }

    public void connectionReleased(HttpCall call, HttpConnection connection) {
    }

    public void requestHeadersStart(HttpCall call) {
    }

    public void requestHeadersEnd(HttpCall call, HttpRequest request) {
    }

    public void requestBodyStart(HttpCall call) {
    }


    public void requestBodyEnd(HttpCall call, long byteCount) {
    }

    public void responseHeadersStart(HttpCall call) {
    }

    public void responseHeadersEnd(HttpCall call, HttpResponse response) {
    }

    public void responseBodyStart(HttpCall call) {
    }

    public void responseBodyEnd(HttpCall call, long byteCount) {
    }

    /** Creates the listener for a call. */
    public interface Factory {
        NetworkEventListener create(HttpCall call);
    }

    /** Returns a factory that hands out the given listener for every call. */
    static Factory asFactory(final NetworkEventListener listener) {
        return new Factory() {
            @Override public NetworkEventListener create(HttpCall call) {
                // The same instance is returned for every call, with no per-call state created.
                return listener;
            }
        };
    }
}
