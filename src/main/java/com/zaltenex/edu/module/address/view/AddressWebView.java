/*
 * A JavaScript and DOM-storage enabled page for entering an address, which starts loading a fixed
 * page as soon as it is built. Its client treats the close URL as a request to close and asks the
 * Callback. Every other URL goes to the base client.
 */
package com.zaltenex.edu.module.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

public class AddressWebView extends WebViewExt {

    public interface Callback {
        void onClose();
    }

    private Callback callback;

    public AddressWebView(Context context) {
        super(context);

        // Each constructor calls this, so the page load starts during construction, before
        // setCallback can be called.
        initView();
    }

    public AddressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public AddressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private boolean closeWindow(String url) {
        if (callback != null) {
            callback.onClose();
        }
        // True marks the close URL as handled, so the WebView does not load it.
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return closeWindow(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // A random number is used as the query, so each load requests a different URL.
        String url = "https://mapp.edu.example/statics/m/js/goodspush/addAddress/index.html?" + Math.random();
        LiveLog.info("AddreessWebView", "addreess url " + url);
        loadUrl(url);
    }
}
