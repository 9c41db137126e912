/*
 * A JavaScript-enabled ad page that appends the stored token to every URL it loads and steers link
 * clicks away from the page itself. Each constructor installs a client that checks, in order, a
 * close URL, an apk link, a link containing jq.qq.com and coupon mode; the handler for each case
 * hands the link off and asks the Callback to close. Coupon mode is stored by setCouponUrl before
 * it loads, so clicks on that page see the mode. Set the token before loading, because loadUrl
 * reads it through appendToken on every call.
 */
package com.zaltenex.edu.module.ad.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import com.zaltenex.ghost.utils.BrowserLauncher;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 广告Web视图
 */
public class AdWebView extends WebViewExt {
    private static final String TAG = "AdWebView";

    public interface Callback {
        void onClose();
    }

    private Callback callback;
    /**
     * Only the value 1 changes link handling: every link not caught earlier then opens outside the
     * view.
     */
    private int couponMode;
    /**
     * Appended as the token query parameter by appendToken on every load.
     */
    private String eduToken;

    public AdWebView(Context context) {
        super(context);
        initWebView();
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * Each of the three constructors runs this after the super constructor, so every instance gets
     * the same settings and client.
     */
    private void initWebView() {
        getSettings().setJavaScriptEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The order of checks decides which handler wins: an apk link whose host is
                // jq.qq.com goes to openApk, not openQq.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return closeWindow(url);
                }

                if (url.startsWith("http") && url.endsWith(".apk")) {
                    // 下载 apk
                    return openApk(url);
                }

                if (url.contains("jq.qq.com")) {
                    // 加QQ群，直接调用QQ
                    return openQq(url);
                }

                // In coupon mode any other link goes to the browser, and the view closes instead
                // of navigating inside the ad.
                if (couponMode == 1) {
                    // 优惠券，如果点击跳转新的网页
                    // 打开浏览器
                    return openBrowser(url);
                }
                // In every other case the base client decides whether the WebView loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * 关闭页面
     */
    private boolean closeWindow(String url) {
        // Returning true marks the URL as handled, so the WebView never tries to load the close
        // URL.
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    /**
     * 下载处理
     */
    private boolean openApk(String url) {
        // 下载 apk
        if (!BrowserLauncher.openBrowser(getContext(), url)) {
            // A failure only shows a toast; the view still asks to close, just as it does on
            // success.
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    /**
     * 加QQ群，直接调用QQ
     */
    private boolean openQq(String url) {
        // Any exception from startActivity, such as no app able to open the link, is caught so the
        // click cannot crash the page.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开QQ失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    /**
     * 打开浏览器
     */
    private boolean openBrowser(String url) {
        if (!BrowserLauncher.openBrowser(getContext(), url)) {
            Toast.makeText(getContext(), "打开浏览器失败", Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 设置优惠券地址，没有协议头时补上 http://
     */
    public void setCouponUrl(String url, int couponMode) {
        com.zaltenex.edu.LiveLog.info(TAG, "set coupon url " + url);
        // Stored before loadUrl, so the mode already applies to clicks on the page that is about
        // to load.
        this.couponMode = couponMode;
        if (!TextUtils.isEmpty(url) &&
                (!url.startsWith("http://") && !url.startsWith("https://"))) {
            url = "http://" + url;
        }
        loadUrl(url);
    }

    public void setEduToken(String eduToken) {
        this.eduToken = eduToken;
    }

    /**
     * 给URL的查询参数追加token
     * @param url 需要加的URL
     * @return 追加后的URL，解析失败时返回原URL
     */
    private String appendToken(String url) {
        String tokenParam = "token=" + eduToken;
        try {
            URI uri = new URI(url);
            String query = uri.getRawQuery();
            if (query != null) {
                query += "&" + tokenParam;
            } else {
                query = tokenParam;
            }
            // The fragment and old query are cut from the raw string, then the new query goes
            // before the fragment so the token stays in the query part.
            int hash = url.indexOf('#');
            String head = hash >= 0 ? url.substring(0, hash) : url;
            int mark = head.indexOf('?');
            if (mark >= 0) {
                head = head.substring(0, mark);
            }
            return head + "?" + query + (hash >= 0 ? url.substring(hash) : "");
        } catch (URISyntaxException e) {
            com.zaltenex.edu.LiveLog.error(TAG, "uri parse fail: " + url);
            return url;
        }
    }

    @Override
    public synchronized void loadUrl(String u) {
        // Every load, including the one from setCouponUrl, passes through appendToken.
        super.loadUrl(appendToken(u));
    }
}
