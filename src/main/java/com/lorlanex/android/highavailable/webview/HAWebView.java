/*
 * WebView subclass that, from each of its constructors, starts the high-availability module, turns
 * on JavaScript with the default cache mode, blocks mixed content on API 21 and later, and
 * installs an HAWebViewClient. From then on it refuses any other kind of client, so request
 * interception and DNS refresh on load errors stay in place.
 */
package com.lorlanex.android.highavailable.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.highavailable.HighAvailability;

public class HAWebView extends WebView {

    public HAWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public HAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public HAWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    private void initWebView(Context context) {
        HighAvailability.init(context);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setMixedContentMode exists only from API 21, so older devices keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        super.setWebViewClient(new HAWebViewClient());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Subclasses of HAWebViewClient pass this check, so custom behaviour must extend it; any
        // other client, including null, throws.
        if (client instanceof HAWebViewClient) {
            super.setWebViewClient(client);
        } else {
            throw new IllegalArgumentException("WebViewClient should be HAWebViewClient!");
        }
    }
}
