/*
 * A WebView that queues JavaScript until the current page finishes loading and can ignore touches.
 * It installs a WebViewClientExt and rejects any other client type, because that client's
 * onPageFinished calls onPageLoaded, which sets pageLoaded and runs the queued scripts in order.
 * loadUrl and reload reset the flag and drop the queue, so scripts queued for an old page never
 * reach the new one.
 */
package com.zaltenex.ghost.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebViewExt extends WebView {

    private boolean touchable = true;
    private boolean pageLoaded = false;
    private List<String> pendingScripts = new ArrayList<>();

    public WebViewExt(Context context) {
        super(context);
        init();
    }

    public WebViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setWebViewClient(new WebViewClientExt());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (!(client instanceof WebViewClientExt)) {
            throw new IllegalArgumentException("" +
                    "The WebViewClient of WebViewExt must extend from WebViewClientExt!");
        }
        super.setWebViewClient(client);
    }

    @Override
    public synchronized void loadUrl(String url) {
        pageLoaded = false;
        pendingScripts.clear();
        super.loadUrl(url);
    }

    @Override
    public synchronized void reload() {
        pageLoaded = false;
        pendingScripts.clear();
        super.reload();
    }

    // Scripts are queued until the page has finished loading
    public synchronized void executeJs(String content) {
        String js = "javascript:" + content;
        if (!pageLoaded) {
            pendingScripts.add(js);
        } else {
            // Once the page is loaded, a script goes straight through the base loadUrl, which
            // avoids this class's override resetting pageLoaded and clearing the queue.
            super.loadUrl(js);
        }
    }

    protected void onPageLoaded(String url) {
        pageLoaded = true;
        flushPendingScripts();
    }

    private synchronized void flushPendingScripts() {
        for (String script : pendingScripts) {
            super.loadUrl(script);
        }
        pendingScripts.clear();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchable) {
            return super.onTouchEvent(event);
        } else {
            // When touches are disabled, the base touch handling is skipped and the event is
            // reported as unhandled.
            return false;
        }
    }
}
