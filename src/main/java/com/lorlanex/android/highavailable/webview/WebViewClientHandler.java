/*
 * Sits behind HAWebViewClient and does two jobs. For host-lookup, connect, timeout or I/O load
 * errors it asks DnsManager to refresh the failing host. For GET requests over http or https whose
 * host already has a cached IP, it fetches the resource itself through HAHttpUrlConnection,
 * follows redirects by hand and wraps the result as a WebResourceResponse. Every other case
 * returns null, so the WebView loads the resource normally.
 */
package com.lorlanex.android.highavailable.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.highavailable.HighAvailability;
import com.lorlanex.android.highavailable.connection.HAHttpUrlConnection;
import com.umeng.pro.HighAvailableLog;
import com.zaltenex.android.hqdns.DnsManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebViewClientHandler {

    public void onReceivedErrorLegacy(WebView view, int errorCode, String description, String failingUrl) {
        // Below API 23 only this callback reports; the API 23 overload checks the other way, so an
        // error is never reported twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // errorCode is negative ERROR_xxx codes
            reportError(errorCode, failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedErrorApi23(WebView view, WebResourceRequest request, WebResourceError error) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            reportError(error.getErrorCode(), request.getUrl().toString());
        }
    }

    private void reportError(int errorCode, String url) {
        HighAvailableLog.i("HAWebViewClientHandler", "onReceivedError " + errorCode + ", " + url);
        // Only these network-level failures point to a stale DNS entry; other codes are logged but
        // cause no refresh.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_TIMEOUT
                || errorCode == WebViewClient.ERROR_IO) {
            // A malformed url makes new URL throw, and the catch logs that so an error callback
            // does not propagate an exception.
            try {
                URL u = new URL(url);
                String host = u.getHost();
                DnsManager.getInstance().refresh(host);
            } catch (Exception e) {
                HighAvailableLog.w("HAWebViewClientHandler", "onReceivedError with unknown exception  " + e.getMessage());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        HighAvailableLog.d("HAWebViewClientHandler", "shouldInterceptRequest " + request.getMethod() + ", " + request.getUrl());
        if (!HighAvailability.isEnabled()) {
            return null;
        }

        // WebResourceRequest exposes no request body, so only GET requests can be sent again as
        // they were.
        if (!request.getMethod().equalsIgnoreCase("get")) {
            return null;
        }

        String scheme = request.getUrl().getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }

        // Only hosts that already have a cached IP are taken over; all others load through the
        // WebView's own network stack.
        if (DnsManager.getInstance().getCachedIp(request.getUrl().getHost()) == null) {
            return null;
        }

        Map<String, String> headers = request.getRequestHeaders();
        // followRedirects returns the final non-redirect connection, or null for a redirect it
        // will not follow or for any failure.
        URLConnection conn = followRedirects(request.getUrl().toString(), headers, null);
        if (conn == null) {
            return null;
        }

        try {
            String mimeType = extractMimeType(conn.getContentType());
            String charset = extractCharset(conn.getContentType());
            HttpURLConnection urlConnection = (HttpURLConnection) conn;
            int statusCode = urlConnection.getResponseCode();
            String statusMsg = urlConnection.getResponseMessage();
            // setStatusCodeAndReasonPhrase rejects an empty reason phrase, so the numeric code,
            // such as "200", is used as the phrase when the server sends none.
            if (statusMsg == null || statusMsg.trim().isEmpty()) {
                statusMsg = String.valueOf(statusCode);
            }
            Set<String> orgHeaderSet = urlConnection.getHeaderFields().keySet();
            // Without a MIME type the response cannot be labelled, so the connection is closed and
            // the WebView fetches the resource itself.
            if (TextUtils.isEmpty(mimeType)) {
                urlConnection.disconnect();
                return null;
            }

            // The body is labelled with the charset from the content type, or UTF-8 if none is given.
            WebResourceResponse response = new WebResourceResponse(mimeType
                    , charset
                    , urlConnection.getInputStream());
            response.setStatusCodeAndReasonPhrase(statusCode, statusMsg);

            // Each header is copied by name through getHeaderField, which gives one value per
            // name, so a header that repeats keeps only one value here.
            Map<String, String> newHeaders = new HashMap<>();
            for (String key : orgHeaderSet) {
                newHeaders.put(key, urlConnection.getHeaderField(key));
            }
            response.setResponseHeaders(newHeaders);
            // The connection stays open on success because the WebView reads the body from its
            // input stream.
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            ((HttpURLConnection) conn).disconnect();
        }

        return null;
    }

    private String extractMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }

        // Takes everything before the first semicolon, untrimmed: "text/html; charset=utf-8" gives
        // "text/html".
        return contentType.split(";")[0];
    }

    private String extractCharset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                // Parameters are trimmed and matched without regard to case: for Charset="utf-8"
                // substring(8) leaves "utf-8" with its quotes, and removing the quotes gives
                // utf-8.
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    return p.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private boolean hasCookie(Map<String, String> headers) {
        Set<String> keySet = headers.keySet();

        return keySet.contains("Cookie");
    }

    /**
     * Opens url through HAHttpUrlConnection with automatic redirects off, so each hop comes back
     * through this method. It copies every request header onto the connection and returns the
     * connection once the status is not a redirect.
     */
    private URLConnection followRedirects(String url, Map<String, String> headers, String referer) {
        HighAvailableLog.d("HAWebViewClientHandler", "recursiveRequest " + url);
        HttpURLConnection urlConnection;
        try {
            // Both timeouts below are 50,000 ms, which is 50 seconds. Turning off instance
            // redirects keeps the 3xx response visible to the check that follows.
            urlConnection = new HAHttpUrlConnection(url);
            ((HttpURLConnection) urlConnection).setConnectTimeout(50000);
            ((HttpURLConnection) urlConnection).setReadTimeout(50000);
            ((HttpURLConnection) urlConnection).setInstanceFollowRedirects(false);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            int responseCode = urlConnection.getResponseCode();
            if (!isRedirectCode(responseCode)) {
                return urlConnection;
            } else {
                if (hasCookie(headers)) {
                    // Redirects are not followed for requests that carry a cookie.
                    urlConnection.disconnect();
                    return null;
                } else {
                    // Location is looked up under two spellings; if neither is present the
                    // redirect cannot be followed and null is returned.
                    String location = urlConnection.getHeaderField("Location");
                    if (location == null) {
                        location = urlConnection.getHeaderField("location");
                    }
                    urlConnection.disconnect();

                    if (location == null) {
                        return null;
                    }

                    if (location.startsWith("http://") || location.startsWith("https://")) {
                        // absolute url
                    } else {
                        // relative url
                        URL u = new URL(url);
                        // A relative location is resolved against the current URL.
                        location = new URL(u, location).toString();
                    }

                    return followRedirects(location, headers, url);
                }
            }
        } catch (MalformedURLException e) {
            // Malformed URLs, network errors and any other exception all end in null, so the
            // caller falls back to the WebView's own load.
            HighAvailableLog.w("HAWebViewClientHandler", "MalformedURLException " + e.getMessage());
        } catch (IOException e) {
            HighAvailableLog.w("HAWebViewClientHandler", "IOException " + e.getMessage());
        } catch (Exception e) {
            HighAvailableLog.w("HAWebViewClientHandler", "Unknown Exception " + e.getMessage());
        }

        return null;
    }

    private boolean isRedirectCode(int responseCode) {
        // Codes 300 through 399 count as redirects: 302 does, 400 does not.
        return responseCode >= HttpURLConnection.HTTP_MULT_CHOICE
                && responseCode < HttpURLConnection.HTTP_BAD_REQUEST;
    }

}
