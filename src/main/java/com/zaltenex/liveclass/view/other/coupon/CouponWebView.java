/*
 * Shows the coupon web page inside a WebView and turns the page's callback-scheme navigations into
 * calls on a CouponWebCallback. loadCoupons builds the page URL from the activity ids and app
 * credentials, adding the coupon ids the page last reported through setData, so each reload
 * carries that selection forward. getCoupon URLs are parsed into activity ids for
 * onCouponsReceived and closeWindow URLs call onClose.
 */
package com.zaltenex.liveclass.view.other.coupon;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.LiveLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponWebView extends WebViewExt {
    public interface CouponWebCallback {
        void onCouponsReceived(List<Integer> activityIds);
        void onClose();
    }

    private CouponWebCallback callback;
    /**
     * Sent as isset_ids on each load; starts empty and is reset to empty when the page reports an
     * empty or literal null value.
     */
    private String issetCouponIds = "";

    public CouponWebView(Context context) {
        super(context);
        init();
    }

    public CouponWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClientExt() {
            // The coupon page talks back through the hqclasssdk:// scheme
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each recognised callback URL returns true, which stops WebView from loading it;
                // any other URL falls through to WebViewClientExt.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return onCloseWindow(url);
                } else if (url.startsWith("hqclasssdk://getCoupon")) {
                    return onGetCoupon(url);
                } else if (url.startsWith("hqclasssdk://setData")) {
                    return onSetData(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void setCallback(CouponWebCallback callback) {
        this.callback = callback;
    }

    public void loadCoupons(String appId, String appVer, String token, List<Integer> activityIds) {
        // Null or empty lists load nothing and leave the current page in place.
        if (activityIds != null && activityIds.size() > 0) {
            Map<String, String> params = new HashMap<>();
            // e.g. ids [3, 7] become 3,7 here and 3%2C7 once encoded below.
            params.put("activity_id", TextUtils.join(",", activityIds));
            params.put("zaltenex_token", token);
            params.put("os", "1");
            params.put("appid", appId);
            params.put("term_version", appVer);
            params.put("ori", "1");
            params.put("isset_ids", issetCouponIds);

            StringBuffer stringBuffer = new StringBuffer();
            // The parameter order follows HashMap iteration and is not fixed. Values are appended
            // URL-encoded.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append("&");
                }
                stringBuffer.append(entry.getKey());
                stringBuffer.append("=");
                stringBuffer.append(Uri.encode(entry.getValue()));
            }

            String url = "https://mapp.example/mobile/goodspush/student/coupons?" + stringBuffer.toString();
            // The token is masked so it does not end up in the log
            String loggedUrl = TextUtils.isEmpty(token) ? url : url.replace(Uri.encode(token), "***");
            LiveLog.info("CouponWebView", "set coupon url " + loggedUrl);
            loadUrl(url);
        }
    }

    private boolean onCloseWindow(String url) {
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    private boolean onGetCoupon(String url) {
        LiveLog.debug("CouponWebView", "get coupon " + url);
        try {
            Uri uri = Uri.parse(url);
            List<Integer> activityIds = parseActivityIds(uri.getQueryParameter("activity_id"));
            // A missing, empty or null activity_id gives an empty list and no callback; parse
            // errors are logged, and the URL is still consumed.
            if (callback != null && activityIds.size() > 0) {
                callback.onCouponsReceived(activityIds);
            }
        } catch (Exception e) {
            LiveLog.warn("CouponWebView", "parse get coupon fail, url: " + url);
        }
        return true;
    }

    private boolean onSetData(String url) {
        LiveLog.debug("CouponWebView", "selected coupon id " + url);
        try {
            Uri uri = Uri.parse(url);
            String issetCids = uri.getQueryParameter("isset_cids");
            if (!TextUtils.isEmpty(issetCids) && !issetCids.equalsIgnoreCase("null")) {
                issetCouponIds = issetCids;
            } else {
                issetCouponIds = "";
            }
        } catch (Exception e) {
            LiveLog.warn("CouponWebView", "parse selected coupon id fail, url: " + url);
        }
        return true;
    }

    private List<Integer> parseActivityIds(String activityIdsStr) {
        List<Integer> activityIds;
        // e.g. 3,x,5 yields [3, 5] because parts that fail to parse are skipped; an empty or null
        // input returns an immutable empty list.
        if (TextUtils.isEmpty(activityIdsStr) || activityIdsStr.equalsIgnoreCase("null")) {
            activityIds = Collections.emptyList();
        } else {
            String[] ids = activityIdsStr.split(",");
            activityIds = new ArrayList<>(ids.length);
            for (int i = 0; i < ids.length; i++) {
                try {
                    activityIds.add(Integer.parseInt(ids[i]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return activityIds;
    }

}
