/*
 * Hosts a coupon web page in a WebView and turns the custom-scheme links the page navigates to
 * into native callbacks. initWebView runs from every constructor. It enables JavaScript and DOM
 * storage and installs a client that routes closeWindow, getCoupon and setData URLs to private
 * handlers, leaving all other URLs to the base client. setData stores the page's selected coupon
 * ids, and the next loadCouponPage call sends them back in the query string it builds. When a
 * callback is set, onPageFinished marks the page as loaded, and notifyFullScreenChanged runs
 * script in the page only after that.
 */
package com.zaltenex.edu.module.coupon.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.umeng.pro.StringUtils2;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponWebView extends WebViewExt {
    /**
     * Receiver for page events. It may be null, and every call through it is guarded, so events
     * that arrive before setCallback are dropped.
     */
    private CouponCallback callback;

    /**
     * Raw comma text from the page's last setData URL, never null. It starts empty and goes out
     * unchanged as isset_ids on the next loadCouponPage.
     */
    private String selectedCouponIds = "";

    /**
     * Set only in onPageFinished, when progress reached 100 and a callback is present. It gates
     * notifyFullScreenChanged so script runs only after that point.
     */
    private boolean pageLoaded = false;

    public CouponWebView(Context context) {
        super(context);
        initWebView();
    }

    public CouponWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public CouponWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * Events raised from the page's custom-scheme links. onGetCoupon always receives at least one
     * id.
     */
    public interface CouponCallback {
        void onPageLoaded();
        void onGetCoupon(List<Integer> activityIds);
        void onCloseWindow();
    }

    /**
     * Splits comma text into ints and skips any part that fails to parse. Empty text, null or the
     * literal null yield an immutable empty list. Parts are not trimmed, so "3, 5" keeps 3 and
     * drops " 5", and "3,x,5" gives [3, 5].
     */
    private List<Integer> parseActivityIds(String strActivityIds) {
        List<Integer> activityIds = Collections.emptyList();
        if (!TextUtils.isEmpty(strActivityIds) && !strActivityIds.equalsIgnoreCase("null")) {
            String[] strs = strActivityIds.split(",");
            activityIds = new ArrayList<>(strs.length);
            for (int i = 0; i < strs.length; i++) {
                Integer id = null;
                try {
                    id = Integer.parseInt(strs[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (id != null) {
                    activityIds.add(id);
                }
            }
        }
        return activityIds;
    }

    /**
     * Returning true tells the WebView the URL was handled, so the custom scheme is never loaded
     * as a page.
     */
    private boolean handleCloseWindow(String url) {
        if (callback != null) {
            callback.onCloseWindow();
        }
        return true;
    }

    /**
     * Reads activity_id, so activity_id=7,9 gives [7, 9], and forwards the ids only when at least
     * one parsed. Any parse error is logged, and the URL is still reported as handled.
     */
    private boolean handleGetCoupon(String url) {
        LiveLog.debug("CouponWebView", "get coupon " + url);
        try {
            Uri uri = Uri.parse(url);
            // hqclasssdk://getCoupon?activity_id=%@
            String strActivityIds = uri.getQueryParameter("activity_id");
            List<Integer> activityIds = parseActivityIds(strActivityIds);

            if (callback != null && activityIds.size() > 0) {
                callback.onGetCoupon(activityIds);
            }
        } catch (Exception e) {
            LiveLog.error("CouponWebView", "parse get coupon fail, url: " + url);
        }
        return true;
    }

    /**
     * Missing, empty or null values become "", so selectedCouponIds is never null. On an exception
     * the previous value is kept.
     */
    private boolean handleSetData(String url) {
        LiveLog.debug("CouponWebView", "selected coupon id " + url);
        try {
            Uri uri = Uri.parse(url);
            // hqclasssdk://setData?isset_cids=%@
            String safeCouponIds = uri.getQueryParameter("isset_cids");
            if (TextUtils.isEmpty(safeCouponIds) || safeCouponIds.equalsIgnoreCase("null")) {
                safeCouponIds = "";
            }

            selectedCouponIds = safeCouponIds;
        } catch (Exception e) {
            LiveLog.error("CouponWebView", "parse selected coupon id fail, url: " + url);
        }
        return true;
    }

    public void setCallback(CouponCallback callback) {
        this.callback = callback;
    }

    /**
     * pageLoaded is reset first, so notifyFullScreenChanged stays silent until this client sees a
     * finished load.
     */
    private void initWebView() {
        pageLoaded = false;

        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 拦截js接口
        this.setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress check skips finishes reported below 100. pageLoaded is set only
                // inside this guarded branch, so without a callback it stays false.
                if (view.getProgress() >= 100 && callback != null) {
                    callback.onPageLoaded();
                    pageLoaded = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix checks run in order, and each handler returns true, consuming the
                // URL. Anything else, including ordinary links, goes to the base client.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    // 关闭窗口
                    return handleCloseWindow(url);
                }

                if (url.startsWith("hqclasssdk://getCoupon")) {
                    // 领取优惠券
                    return handleGetCoupon(url);
                }

                if (url.startsWith("hqclasssdk://setData")) {
                    // 优惠券数据
                    return handleSetData(url);
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Builds the coupon page URL from the session model and the requested activity ids, then loads
     * it. With null or empty ids nothing loads. For example, ids [12, 34] give activity_id=12,34.
     */
    public void loadCouponPage(UrlParamsModel urlParamsModel, List<Integer> activityIds) {
        if (activityIds == null || activityIds.size() <= 0) {
            return;
        }

        // HashMap iteration order decides the order of the query parameters, so that order is not
        // fixed. Only lesson_name and room_name are percent-encoded; the other values go in as
        // they are, and StringBuilder writes a null value as the text null.
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", TextUtils.join(",", activityIds));
        params.put("zaltenex_token", urlParamsModel.appToken);
        params.put("os", "1");
        params.put("appid", urlParamsModel.appId);
        params.put("term_version", urlParamsModel.appVer);
        params.put("ori", urlParamsModel.orgId + "");
        params.put("teacher_id", urlParamsModel.teacher_id + "");
        params.put("wechat_appid", urlParamsModel.wechat_appid);
        params.put("isset_ids", selectedCouponIds);
        params.put("hq_uid", urlParamsModel.hq_uid + "");
        params.put("lesson_id", urlParamsModel.lesson_id + "");
        params.put("room_id", urlParamsModel.room_id + "");
        if (!StringUtils2.isEmpty(urlParamsModel.lesson_name)) {
            params.put("lesson_name", Uri.encode(urlParamsModel.lesson_name));
        }
        if (!StringUtils2.isEmpty(urlParamsModel.room_name)) {
            params.put("room_name", Uri.encode(urlParamsModel.room_name));
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first pair gets ? and later pairs get &. Because the base address ends in a hash
            // route, the query sits inside the URL fragment.
            if (sb.length() == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }

        String url = "https://mapp.example/statics/m/js/AppLivePush/#/pages/coupon/index" + sb.toString();
        // keep the token out of the log
        String logUrl = url.replace("zaltenex_token=" + urlParamsModel.appToken, "edu24ol_token=***");
        LiveLog.warn("CouponWebView", "set coupon url " + logUrl);
        loadUrl(url);
    }

    // isFullScreen: 0：竖屏；1：横屏
    public void notifyFullScreenChanged(boolean isFullScreen) {
        // Before the page has loaded, the change is dropped rather than queued. The page gets 1
        // for full screen and 0 otherwise.
        if (pageLoaded) {
            executeJs("AppCallJs.FullScreenStateChange(" + (isFullScreen ? 1 : 0) + ")");
        }
    }
}
