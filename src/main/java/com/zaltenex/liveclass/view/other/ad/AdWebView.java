/*
 * Web view for an ad page that appends the session token to URLs on the app's own server and
 * routes certain navigations out of the page. Every loadUrl, including the one from loadCoupon,
 * passes through appendToken. The client intercepts a close-window scheme, http .apk links and
 * URLs matching one external domain, and in coupon mode 1 it sends every other link to an external
 * browser. Each intercepted path reports onClose to the callback, and SSL errors cancel the load.
 */
package com.zaltenex.liveclass.view.other.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.zaltenex.ghost.utils.BrowserLauncher;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.LiveLog;
import com.zaltenex.liveclass.R;

import java.net.URI;
import java.net.URISyntaxException;

public class AdWebView extends WebViewExt {
    private String eduToken;

    private Callback callback;

    /**
     * The open mode from the last loadCoupon; a value of 1 makes unmatched links open outside the
     * view.
     */
    private int couponMode;

    public AdWebView(Context context) {
        super(context);
        init();
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClientExt() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checked in order and the first match wins; returning true keeps the WebView from
                // loading the URL itself.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return closeWindow(url);
                } else if (url.startsWith("http") && url.endsWith(".apk")) {
                    return openApk(url);
                } else if (url.contains("jq.qq.com")) {
                    return openQq(url);
                }

                // Any other mode leaves navigation to the default handling of WebViewClientExt.
                return couponMode == 1 ? openInBrowser(url) : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels instead of proceeding, so a page with a certificate error is not shown.
                handler.cancel();
            }
        });
    }

    public void setEduToken(String token) {
        eduToken = token;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadCoupon(String url, int mode) {
        LiveLog.info("AdWebView", "set coupon url " + url);
        couponMode = mode;
        loadUrl(!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")
        ? "http://" + url : url);
    }

    @Override
    public synchronized void loadUrl(String url) {
        super.loadUrl(appendToken(url));
    }

    private boolean closeWindow(String url) {
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean openApk(String url) {
        // If the browser fails to launch, a toast is shown but the ad is still closed.
        if (!BrowserLauncher.openBrowser(getContext(), url)) {
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }

        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean openQq(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any exception from starting the activity shows a toast; the ad closes either way.
            Toast.makeText(getContext(), "打开QQ失败", Toast.LENGTH_SHORT).show();
        }

        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean openInBrowser(String url) {
        if (!BrowserLauncher.openBrowser(getContext(), url)) {
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }

        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private String appendToken(String url) {
        String tokenPair = "token=" + eduToken;
        try {
            URI uri = new URI(url);
            // the token goes only to pages of the app's own server
            if (!TextUtils.equals(uri.getHost(), URI.create(getContext().getString(R.string.server_base_url)).getHost())) {
                return url;
            }
            String query = uri.getRawQuery();
            String fragment = uri.getRawFragment();
            // Cut at the first '#', which is where the raw fragment begins.
            String head = fragment != null ? url.substring(0, url.indexOf('#')) : url;

            return head + (query != null ? "&" : "?") + tokenPair
                    + (fragment != null ? "#" + fragment : "");
        } catch (URISyntaxException e) {
            LiveLog.warn("AdWebView", "uri parse fail: " + url);
        }
        return url;
    }

    public interface Callback {
        void onClose();
    }
}
