/*
 * WebViewClient that hands load errors and resource requests to a single WebViewClientHandler and
 * cancels every SSL error. Both error callbacks forward to the handler, whose own API-level checks
 * let only one of them report on a given device.
 */
package com.lorlanex.android.highavailable.webview;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HAWebViewClient extends WebViewClient {

    private WebViewClientHandler handler = new WebViewClientHandler();

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        handler.onReceivedErrorLegacy(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The parameter named handler hides the field, so this cancels the load through the
        // SslErrorHandler and does not touch WebViewClientHandler.
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = handler.interceptRequest(view, request);
        // A null from the handler means it did not fetch the resource, and the default path lets
        // the WebView load it itself.
        if (response != null) {
            return response;
        }

        return super.shouldInterceptRequest(view, request);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        handler.onReceivedErrorApi23(view, request, error);
    }

}
