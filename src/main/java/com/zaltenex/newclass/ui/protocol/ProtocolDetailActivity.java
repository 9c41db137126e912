/*
 * Shows one agreement's detail page in a web view with JavaScript on. For an agreement with status
 * 0, it offers an agree button that opens ProtocolSignedActivity. onCreate registers the
 * sign-finished receiver and reads the Serializable agreement extra, and only then calls logout()
 * to bind the views and load the page. When the signing flow broadcasts the finish action, this
 * screen hides its button bar and closes.
 */
package com.zaltenex.newclass.ui.protocol;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.entity.Agreement;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.ApkNameHelper;

@SuppressLint("SetJavaScriptEnabled")
public class ProtocolDetailActivity extends AppBaseActivity {
    HqWebView webView;
    Agreement agreement;
    View buttonBar;
    TextView agreeBtn;

    /**
     * Needs agreement to be non-null; onCreate returns before this call otherwise.
     */
    private void logout() {
        webView = findViewById(R.id.detail_ttx);
        buttonBar = findViewById(R.id.button_bar);
        agreeBtn = findViewById(R.id.agree_btn);
        // Only status 0 shows the agree button bar; every other status hides it.
        if (agreement.status == 0) {
            buttonBar.setVisibility(View.VISIBLE);
        } else {
            buttonBar.setVisibility(View.GONE);
        }
        agreeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(ProtocolDetailActivity.this, ProtocolSignedActivity.class);
            // The agreement is handed on under the same Serializable extra key that this screen
            // reads.
            intent.putExtra("agreement", agreement);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The page URL carries the login token, the agreement's aid, a timestamp in milliseconds
        // in _t and the app version code, along with fixed values for _os, _appid and org_id. It
        // is built the same way as ProtocolDetailBaseActivity.showKickOutDialog.
        final String url = ApiConfigHolder.getConfig().getBaseUrl() + "/mobile/v2/agreement/detail?" +
                "zaltenex_token=" + AccountUtils.getToken() + "&" +
                "aid=" + agreement.aid + "&" +
                "_os=" + 1 + "&" +
                "_t=" + System.currentTimeMillis() + "&" +
                "_v=" + ApkNameHelper.getVersionCode(this) + "&" +
                "_appid=" + "200001" + "&" +
                "org_id=" + "100";

        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // Only onPageFinished does any work, calling fixPage on the finished HqWebView. The other
        // callbacks return false or null or do nothing.
        webView.setCallBack(new HqWebView.WebViewCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                HqWebView webView = (HqWebView) view;
                webView.fixPage();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                         String failingUrl) {
            }
        });
        // Loading starts only after the settings and callback are in place, so the first page
        // already uses them.
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_detail);
        // Registered before the null check so the unconditional unregister in onDestroy always
        // matches a registration. A missing agreement shows a toast and finishes the activity.
        IntentFilter mFilter = new IntentFilter("hqqt.intent.action.finish_sign_protocol");
        this.registerReceiver(finishReceiver, mFilter);
        agreement = (Agreement) getIntent().getSerializableExtra("agreement");
        if (agreement == null) {
            ToastUtil.showMessage2(this, "数据错误，请联系客服");
            finish();
            return;
        }
        logout();
    }

    /**
     * Closes this screen when signing completes. buttonBar is null if logout() never ran, hence
     * the check.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "hqqt.intent.action.finish_sign_protocol")) {
                if (buttonBar != null) {
                    buttonBar.setVisibility(View.GONE);
                }
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(finishReceiver);
    }
}
