/*
 * WebView for a flash-sale page. Every constructor enables JavaScript and DOM storage and installs
 * a client that reports a full page load. The client also turns two URL schemes into callback
 * calls instead of navigating to them. openSeckill loads the page with query parameters the first
 * time. Once pageLoaded is set, it instead pushes the id into the page through JavaScript.
 * pageLoaded links the load callback and those calls.
 */
package com.zaltenex.edu.module.seckill.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.umeng.pro.StringUtils2;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import java.util.HashMap;
import java.util.Map;

public class SeckillWebView extends WebViewExt {
    /**
     * Set only after a full load while a callback is present, and never reset. Without a callback
     * it stays false, so every openSeckill reloads the page.
     */
    private boolean pageLoaded = false;
    private SeckillCallback callback;

    public SeckillWebView(Context context) {
        super(context);
        initSettings();
    }

    public SeckillWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public SeckillWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int progress = view.getProgress();
                // onPageFinished can fire before progress reaches 100; only a complete load
                // counts.
                if (progress >= 100) {
                    if (callback != null) {
                        callback.onPageLoaded();
                        pageLoaded = true;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both handlers return true, which keeps the WebView from loading these URLs
                // itself.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return onCloseWindow(url);
                } else if (url.startsWith("app://")) {
                    return onAppScheme(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
    private boolean onCloseWindow(String message) {
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean onAppScheme(String message) {
        if (callback != null) {
            callback.onAppScheme(message);
        }
        return true;
    }

    public void setCallback(SeckillCallback callback) {
        this.callback = callback;
    }

    /**
     * A null or empty array does nothing. Only the first id is used.
     */
    public void openSeckill(UrlParamsModel params, long[] seckillIds) {
        if (seckillIds == null || seckillIds.length <= 0) {
            return;
        }

        // A HashMap, so the order of the query parameters is not fixed.
        Map<String, String> paramModel = new HashMap<>();

        if (pageLoaded) {
            pushFlashSaleId(seckillIds[0]);
            return;
        }

        // Numeric fields become text through string concatenation.
        paramModel.put("activity_id", seckillIds[0] + "");
        paramModel.put("zaltenex_token", params.appToken);
        paramModel.put("os", "1");
        paramModel.put("appid", params.appId);
        paramModel.put("term_version", params.appVer);
        paramModel.put("ori", params.orgId + "");
        paramModel.put("teacher_id", params.teacher_id + "");
        paramModel.put("wechat_appid", params.wechat_appid);
        paramModel.put("hq_uid", params.hq_uid + "");
        paramModel.put("lesson_id", params.lesson_id + "");
        paramModel.put("room_id", params.room_id + "");


        // 如果有需要，URL编码


        if (!StringUtils2.isEmpty(params.lesson_name)) {
            // Only the two names are URL-encoded; the other values are appended as they are.
            paramModel.put("lesson_name", Uri.encode(params.lesson_name));
        }
        if (!StringUtils2.isEmpty(params.room_name)) {
            paramModel.put("room_name", Uri.encode(params.room_name));
        }
        // The first pair gets "?" and later pairs get "&". For example, os=1 and appid=x give
        // "?os=1&appid=x", in whatever order the map yields.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : paramModel.entrySet()) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }

        // The query comes after the "#", so under URL rules it is part of the fragment, which the
        // page's script reads.
        String url = "https://mapp.seckill.example/statics/m/js/AppLivePush/#/pages/flashSale/index" + stringBuilder;
        LiveLog.warn("SeckillWebView", "setSeckill  " + url);
        loadUrl(url);
    }

    /**
     * Does nothing until the page has loaded. For id 42 it runs AppCallJs.PushFlashSaleId([42]).
     */
    public void pushFlashSaleId(long seckillId) {
        if (pageLoaded) {
            String jsString = "AppCallJs.PushFlashSaleId([" + seckillId + "])";
            Log.i("SeckillWebView", jsString);
            executeJs(jsString);
        }
    }

    public interface SeckillCallback {
        void onClose();

        void onAppScheme(String path);

        void onPageLoaded();
    }
}
