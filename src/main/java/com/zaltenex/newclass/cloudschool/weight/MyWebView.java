/*
 * A WebView set up for page display with JavaScript on, wide-viewport fitting and a single-column
 * layout. Load errors are only logged, and SSL errors cancel the load. Back steps through the page
 * history. A touch-intercept pair shares touchDownX to split horizontal drags between this view
 * and a parent that scrolls sideways.
 */
package com.zaltenex.newclass.cloudschool.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.yy.android.educommon.log.AppLogger;

public class MyWebView extends WebView {
    /**
     * X of the last ACTION_DOWN seen in onInterceptTouchEvent; onTouchEvent compares move
     * positions against it.
     */
    float touchDownX = 0 ;
    float touchUpX = 0;
    /**
     * Only the XML-inflation constructor exists, so the view must be created from a layout or with
     * explicit attributes.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // 设置无滚动条
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // webView属性获取
        WebSettings settings = this.getSettings();

        settings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode loads each page zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 使支持缩放
        settings.setSupportZoom(true);
        //设置WebView属性，能够支持JS
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);

        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors are only logged; the page is left as the WebView renders it.
                AppLogger.error(this, "errorCode is " + errorCode);
            }
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                AppLogger.error(this, "errorCode is " + error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时不再继续加载页面
                sslErrorHandler.cancel();
            }
        });
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key down while history exists; otherwise the event
                // passes on, for example to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
                        goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so secondary-pointer down and up events do not match
        // either case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                event.getY();
                // The parent may not intercept until the finger moves right of the press.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                event.getY();
                // A release more than 20 dp to the left of the press is intercepted. Leftward
                // swipes stay with this view; rightward swipes go to the parent.
                if ((touchDownX - touchUpX) > DensityUtils.dp2px(getContext(), 20.0F)) {
                    // 禁止viewPage左滑
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, after a press at x 300, a move to x 301 lets the parent intercept again,
        // while moves to the left keep it locked out.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() > touchDownX) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

}
