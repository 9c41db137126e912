package com.zaltenex.edu.module.teacherappraise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.umeng.pro.AppraiseAddedEvent;
import de.greenrobot.event.EventBus;

public class AppraiseWebView extends WebViewExt {
    private AppraiseCallback callback;

    public AppraiseWebView(Context context) {
        super(context);
        initWebView();
    }

    public AppraiseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public AppraiseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * Events arriving before a callback is set are dropped, since each use checks for null.
     */
    public void setCallback(AppraiseCallback callback) {
        this.callback = callback;
    }

    private void initWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setTouchable(true);
        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reports a load only once progress reaches 100, so the owner's loading indicator
                // is hidden only for a complete page.
                if (view.getProgress() >= 100 && callback != null) {
                    callback.onPageLoaded();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String s) {
                // Matches are exact string comparisons; returning true keeps the WebView from
                // loading these links, and any other URL goes to the superclass.
                if (s.equals("hqclasssdk://evaluation_cancel")) {
                    LiveLog.warn("AppraiseWebView","evaluation_cancel");
                    if (callback != null) callback.onClose();
                    return true;
                } else if (s.equals("hqclasssdk://evaluation_success")) {
                    LiveLog.warn("AppraiseWebView","evaluation_success");
                    if (callback != null) callback.onClose();
                    /**
                     * 通知老师信息页增加了一条点评
                     */
                    EventBus.getDefault().post(new AppraiseAddedEvent());
                    return true;
                } else if (s.equals("hqclasssdk://evaluation_submit")) {
                    if (callback != null) callback.onSubmit();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webview, s);
            }
        });
    }

    public interface AppraiseCallback {
        /**
         * 关闭 webview
         */
        void onClose();

        /**
         * 加载完成
         */
        void onPageLoaded();

        /**
         * 提交点评
         */
        void onSubmit();
    }
}
