/*
 * Shows a service agreement in a web view. start passes the agreement id as the "aid" extra, and
 * onCreate reads it back. If the id is missing or empty, onCreate shows a toast and stops, leaving
 * the web view unset. Otherwise logout builds the agreement URL from the configured base URL, the
 * account token and the id, then sets up the web view and loads the URL. onDestroy clears and
 * tears down the web view when it was set up.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiConfigHolder;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.umeng.pro.ApkNameHelper;
import com.yy.android.educommon.log.AppLogger;

/**
 * 服务协议
 */
public class GoodsProtocolDetailActivity extends AppBaseActivity {

    HqWebView webView;
    String aid;  // 协议id

    /**
     * The id travels as the "aid" string extra, the same key onCreate reads.
     */
    public static void start(Context context, String aid) {
        Intent intent = new Intent(context, GoodsProtocolDetailActivity.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void logout() {
        webView = (HqWebView) findViewById(R.id.detail_ttx);
        // The _t parameter carries the current time in milliseconds, so each opening requests a
        // distinct URL. The other query values are fixed or come from the token, the id and the
        // app version.
        String url = ApiConfigHolder.getConfig().getBaseUrl() + "/mobile/v2/agreement/getDetailById?"
                + "zaltenex_token=" + AccountUtils.getToken() +"&aid=" + aid+"&_os=1&_t="+System.currentTimeMillis()+"&_v=" + ApkNameHelper.getVersionName(this)
                + "&_appid=200001&org_id=100";
        // the token is masked so that it does not reach the log
        AppLogger.info("=======", url.replaceAll("edu24ol_token=[^&]*", "edu24ol_token=***"));

        final WebSettings mSetting = webView.getSettings();
        mSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mSetting.setLoadsImagesAutomatically(true);
        mSetting.setDefaultTextEncodingName("utf-8");
        // Zoom is turned off both as a gesture and as on-screen controls.
        mSetting.setSupportZoom(false);
        mSetting.setBuiltInZoomControls(false);
        // 设置WebView是否执行JavaScript脚本，默认为false。
        mSetting.setJavaScriptEnabled(true);

        webView.setCallBack(new HqWebView.WebViewCallBack() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load each navigated link itself.
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null substitutes no response, so each resource loads as usual.
                return null;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                         String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // fixPage exists only on HqWebView, so the view is checked before the cast.
                if (view instanceof HqWebView) {
                    ((HqWebView) view).fixPage();
                }
            }

        });

        webView.loadUrl(url);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_detail_activity_protocol_detail);

        aid = getIntent().getStringExtra("aid");
        // Returning early leaves the layout showing with no page loaded and webView null, a state
        // that onDestroy checks for.
        if (aid == null || TextUtils.isEmpty(aid)) {
            ToastUtil.showMessage2(this, "数据错误，请联系客服");
            return;
        }
        logout();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // the web view is only set up when an agreement id was passed
        if (webView != null) {
            webView.clearFormData();
            webView.clearHistory();
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field drops the activity's reference to the destroyed view.
            webView = null;
        }
    }
}
