/*
 * Wraps a standard HttpURLConnection and forwards each overridden call to it, choosing the target
 * once in the constructor. For a plain http url whose host has an address in the DnsManager cache,
 * the delegate opens that address directly and carries the original host name in the Host header.
 * For https urls, cache misses, empty answers or lookup errors, it opens the url unchanged.
 * Settings and results live in the delegate, and only the methods overridden here reach it.
 */
package com.lorlanex.android.highavailable.connection;

import com.zaltenex.android.hqdns.DnsManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * An http connection that survives a failing DNS: when the DNS cache knows an address for the
 * host of a plain http url, the request goes to that address with the host name in the Host
 * header; otherwise it goes to the url as it is.
 */
public class HAHttpUrlConnection extends HttpURLConnection {

    /**
     * The connection that actually talks to the server; it is fixed at construction, so the target
     * cannot change after the DNS choice.
     */
    private final HttpURLConnection delegate;

    public HAHttpUrlConnection(String url) throws IOException {
        // The superclass needs a URL, so getURL returns the original url with the host name, not
        // the address.
        super(new URL(url));
        URL target = getURL();
        String ip = null;
        // Only plain http is sent to an address; an https url skips the lookup and keeps its host
        // name.
        if ("http".equalsIgnoreCase(target.getProtocol())) {
            try {
                ip = DnsManager.getInstance().getCachedIp(target.getHost());
            } catch (Exception e) {
                ip = null;
            }
        }
        if (ip != null && !ip.isEmpty()) {
            delegate = (HttpURLConnection) new URL(url.replaceFirst(target.getHost(), ip)).openConnection();
            // The server still sees the requested virtual host. A caller's later
            // setRequestProperty for Host goes to the same delegate and replaces this value.
            delegate.setRequestProperty("Host", target.getHost());
        } else {
            delegate = (HttpURLConnection) target.openConnection();
        }
    }

    @Override
    public void connect() throws IOException {
        // Streams and response calls go to the same delegate, so they all reach the target chosen
        // in the constructor.
        delegate.connect();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        delegate.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    @Override
    public void setConnectTimeout(int timeout) {
        delegate.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        delegate.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public void setDoInput(boolean doInput) {
        delegate.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        delegate.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        delegate.setUseCaches(useCaches);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return delegate.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return delegate.getOutputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return delegate.getErrorStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return delegate.getResponseMessage();
    }

    @Override
    public String getHeaderField(String name) {
        return delegate.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return delegate.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }
}
