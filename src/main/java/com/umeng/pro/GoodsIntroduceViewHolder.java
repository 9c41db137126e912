/*
 * Shows a goods item's HTML introduction in a WebView that the constructor builds in code, or an
 * empty or error notice in a shared status view in its place. The constructor adds the WebView to
 * the root layout and configures it. bindData switches between the two states and loads the HTML
 * at most once, tracked by the loaded flag. Load errors and empty data reset that flag, so a later
 * bind loads again. destroyWebView releases the view, and bindData must not run afterwards because
 * it uses the field unchecked.
 */
package com.umeng.pro;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.yy.android.educommon.log.AppLogger;

public class GoodsIntroduceViewHolder extends BaseItemViewHolder<GoodsIntroduceModel> {

    FrameLayout rootLayout;
    HqWebView webView;

    private LoadingDataStatusView loadingView;
    /**
     * True once HTML has been handed to the WebView; later binds skip loading until an empty bind
     * or a load error sets it back to false.
     */
    private boolean loaded = false;

    public GoodsIntroduceViewHolder(View view,Context context) {
        super(view);
        rootLayout = view.findViewById(R.id.root_view);
        // Built with the application context, so the WebView holds no reference to the hosting
        // Activity.
        webView = new HqWebView(context.getApplicationContext());
        FrameLayout.LayoutParams webViewLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 9dp side margins are converted to pixels for the current screen density.
        int margin = DensityUtils.dp2px(9f);
        webViewLp.leftMargin = margin;
        webViewLp.rightMargin = margin;
        webView.setLayoutParams(webViewLp);
        rootLayout.addView(webView);

        loadingView = view.findViewById(R.id.frg_tab_course_loading_status_view);
        configureWebView(webView);
    }

    public void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void bindData(Context context, GoodsIntroduceModel model, int position) {
        // Empty or null HTML shows the localized empty notice instead of the WebView.
        if (TextUtils.isEmpty(model.detailHtmlData)) {
            loadingView.showEmptyText(context.getResources().getString(R.string.tab_course_introduce_empty_notice));
            loadingView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            loaded = false;
        } else {
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // While loaded is true, rebinding with different HTML does not reload the page.
            if (!loaded) {
                loaded = true;
                // Html.fromHtml(...).toString() turns entity-escaped markup such as &lt;p&gt; into
                // <p> and strips real tags, so the WebView gets the unescaped string; a null base
                // URL gives the page no origin.
                webView.loadDataWithBaseURL(null, Html.fromHtml(model.detailHtmlData).toString(), "text/html; charset=UTF-8", null, null);
            }
        }
    }

    /**
     * Wide viewport with overview mode fits the page to the view width, SINGLE_COLUMN reflows
     * text, and zoom stays allowed with the built-in controls hidden.
     */
    private void configureWebView(WebView webView) {
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setDefaultTextEncodingName("UTF-8");
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setSupportZoom(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewSettings.setBuiltInZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view instanceof HqWebView) {
                    ((HqWebView) view).fixPage();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older-style error callback: it shows the default load error and clears loaded so
                // the next bind retries.
                AppLogger.error(this, "errorCode is "+errorCode);
                loadingView.showLoadErrorDefault();
                loadingView.setVisibility(View.VISIBLE);
                GoodsIntroduceViewHolder.this.webView.setVisibility(View.GONE);
                loaded = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // content behind an invalid certificate is never loaded
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only logs and does not call super, so errors reported through this overload
                // leave the status view unchanged.
                AppLogger.error(this, "errorCode is "+error.getDescription()+" "+error.getErrorCode());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView handles no navigation, so tapped links are not
                // followed.
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back first steps through WebView history; returning false when none remains lets
                // the key reach the rest of the UI.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
