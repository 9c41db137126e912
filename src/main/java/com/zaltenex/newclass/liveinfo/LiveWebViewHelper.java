/*
 * Sets up a WebView to show a rich-content page and reports load failures to an optional callback.
 * initWebView must be called once after construction. setCallback may come before or after it,
 * because the client reads the callback field only when an event fires. Certificate errors become
 * onSslError and page load errors become onPageError. Every navigation away from the loaded
 * content is swallowed.
 */
package com.zaltenex.newclass.liveinfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.platform.widgets.HqWebView;

public class LiveWebViewHelper {
    private WebView webView;
    private WebViewCallback callback;
    public LiveWebViewHelper(WebView webView) {
        this.webView = webView;
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(){
        WebSettings webSettings = webView.getSettings();
        // A wide viewport with overview mode scales the page to the screen width. Zoom is allowed,
        // but the built-in zoom controls stay hidden.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only HqWebView instances get fixPage after loading; a plain WebView is left as
                // loaded.
                if (view instanceof HqWebView) {
                    HqWebView mWebView = (HqWebView) view;
                    mWebView.fixPage();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("tagError","errorCode is "+errorCode);
                if (callback != null) {
                    callback.onPageError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时不继续加载
                handler.cancel();
                if (callback != null) {
                    callback.onSslError();
                }

            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e("tagerror","errorCode is "+error.getDescription()+" "+error.getErrorCode());
                if (callback != null && request.isForMainFrame()) {
                    callback.onPageError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截所有跳转, 不在 WebView 内打开
                return true;
            }
        });
    }

    /**
     * Both methods are called on the WebView's callback thread after the client sees the failure.
     */
    public interface WebViewCallback {
        void onSslError();
        void onPageError();
    }
}
