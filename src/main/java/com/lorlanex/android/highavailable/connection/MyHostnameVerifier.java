package com.lorlanex.android.highavailable.connection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * For a request sent to an IP address: the certificate is checked against the host name the
 * request stands for, not the address.
 */
public class MyHostnameVerifier implements HostnameVerifier {

    private final String host;

    public MyHostnameVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
