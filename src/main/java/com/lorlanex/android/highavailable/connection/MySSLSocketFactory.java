/*
 * Wraps the platform's default SSL socket factory and forwards every call. The only change is the
 * host name passed when TLS is layered over an already connected socket. That is the path an https
 * connection to an IP address takes, so the handshake names the stored host (SNI) instead of the
 * address.
 */
package com.lorlanex.android.highavailable.connection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * For a request sent to an IP address: the TLS connection names the real host (SNI), so the
 * server presents that host's certificate.
 */
public class MySSLSocketFactory extends SSLSocketFactory {

    private final String host;
    /**
     * The default factory is captured when this object is built, so later changes to the default
     * do not reach this instance.
     */
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public MySSLSocketFactory(String host) {
        this.host = host;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String peerHost, int port, boolean autoClose) throws IOException {
        // peerHost is ignored here because the socket is already connected to the address; only
        // the name sent in the handshake changes.
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String peerHost, int port) throws IOException {
        // A socket opened from scratch keeps the caller's host unchanged.
        return delegate.createSocket(peerHost, port);
    }

    @Override
    public Socket createSocket(String peerHost, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(peerHost, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return delegate.createSocket(address, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
