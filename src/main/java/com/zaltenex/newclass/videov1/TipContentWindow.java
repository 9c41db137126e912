/*
 * Full-screen popup holding one WebView: loadHtml renders an HTML string, clearContent blanks it,
 * and lifting a finger anywhere on the page dismisses the window.
 */
package com.zaltenex.newclass.videov1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import io.vov.vitamio.widget.CustomPopupWindow;

/**
 * 全屏显示一条视频打点的内容（HTML），点击任意处关闭
 */
public class TipContentWindow extends CustomPopupWindow {
    private final WebView webView;

    public TipContentWindow(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setBackgroundColor(Color.WHITE);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Dismisses only on ACTION_UP, so the tap completes before the window closes.
                // Returning false still lets the WebView handle the touch itself.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });
        setContentView(webView);
        // mScreenWidth and getScreenHeight come from CustomPopupWindow, so the window covers the
        // screen.
        setWidth(mScreenWidth);
        setHeight(getScreenHeight());
        setBackgroundDrawable(new ColorDrawable(0xB3000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void loadHtml(String html) {
        // A null string is loaded as an empty page. With a null base URL, relative links in the
        // HTML have no site to resolve against.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    public void clearContent() {
        // Loads a blank page so the previous tip no longer shows when the window is reused.
        webView.loadUrl("about:blank");
    }
}
