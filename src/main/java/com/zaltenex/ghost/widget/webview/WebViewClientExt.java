/*
 * Forwards each page-finished callback to the owning WebViewExt's onPageLoaded so its queued
 * scripts run; it throws IllegalStateException when attached to any other WebView.
 */
package com.zaltenex.ghost.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientExt extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!(view instanceof WebViewExt)) {
            throw new IllegalStateException("" +
                    "The WebView of WebViewClientExt must extend from WebViewExt!");
        }
        ((WebViewExt) view).onPageLoaded(url);
    }
}
