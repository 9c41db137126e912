/*
 * Shows one of two server web pages, the usage FAQ or the user agreement, chosen by the integer
 * "type" extra. onCreate sets the header labels through logout(), attaches a WebViewClient that
 * keeps links inside the WebView and a WebChromeClient that drives the progress bar, then loads
 * the page only when a network connection is present. Without a network it shows the error layout
 * instead. Back key presses walk the WebView history before the activity handles them.
 */
package com.zaltenex.newclass.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.im.NetworkUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UseHelpActivity extends AppBaseActivity implements View.OnClickListener {

    WebView webView;
    TextView backButton;
    TextView titleText;
    LinearLayout errorLayout;
    ProgressBar progressBar;
    /**
     * 1 selects the usage FAQ and 2 the user agreement; any other value, including the default 0,
     * loads no page and leaves the header text unchanged.
     */
    private int pageType = 0;

    /**
     * Sets the back-button label and title to match pageType, then makes the activity the back
     * button's click handler.
     */
    private void logout() {
        if (1 == pageType) {
            backButton.setText("设置");
            titleText.setText("使用帮助");
        } else if (2 == pageType) {
            backButton.setText("注册");
            titleText.setText("用户协议");
        }
        backButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the header's back button finishes the activity; clicks from any other view are just
        // recorded for analytics.
        if (v.getId() == R.id.iv_com_header_left){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_use_help);
        backButton = (TextView) this.findViewById(R.id.iv_com_header_left);
        titleText = (TextView) this.findViewById(R.id.tv_com_header_tittle);
        ImageView shareButton = (ImageView) this.findViewById(R.id.iv_com_header_right);
        TextView rightText = (TextView) this.findViewById(R.id.tv_com_header_right);
        RelativeLayout commonHeader = (RelativeLayout) this.findViewById(R.id.rlyt_common_header);
        webView = (WebView) this.findViewById(R.id.mine_use_helper);
        errorLayout = (LinearLayout) this.findViewById(R.id.llyt_error_page);
        progressBar = (ProgressBar) this.findViewById(R.id.progessbar);

        Intent intent = getIntent();
        // Read before logout() and before the load below, because both branch on it.
        pageType = intent.getIntExtra("type", 0);
        logout();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 把进度赋值给progessbar，随着进度变化，进度条会相应的变长
                progressBar.setProgress(newProgress);
                // 当进度走到100的时候做些什么
                if (newProgress == 100) {
                    // The bar fills as newProgress climbs from 0 and is hidden once the page
                    // reports 100.
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // When offline no URL is loaded; the WebView is hidden and the error layout shown in its
        // place.
        if (NetworkUtil.isNetworkConnected(this)) {//如果网络可用

            if (1 == pageType) {//使用帮助
                // Both pages are paths appended to the server base URL string resource.
                webView.loadUrl(getString(R.string.server_base_url) + "/subject/b2cfqa/");
            } else if (2 == pageType) {//用户协议
                webView.loadUrl(getString(R.string.server_base_url) + "/aboutus/useragreement.html");
            }
        } else {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back returns to the previous page and the event is
        // consumed; at the first page it falls through to the default handling, which closes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
