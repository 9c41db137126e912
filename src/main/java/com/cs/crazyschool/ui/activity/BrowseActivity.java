/*
 * Shows a web page in a WebViewActivity, with a title bar and pull-to-refresh. start passes the
 * URL as an extra, and onCreate loads it, or finishes the screen when the URL is empty. The page
 * callbacks stop the spinner and show a shortened title. Links starting with http load in the same
 * view, and Back steps through the view's history before it leaves the screen.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.umeng.pro.StatusBarUtil;
import com.yy.android.educommon.activity.WebViewActivity;
import com.lorlanex.android.platform.widgets.TitleBar;

public class BrowseActivity extends WebViewActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar mode is applied only on API level 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setDarkMode(this, true);
        }
        setContentView(R.layout.activity_browse);
        ButterKnife.bind(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWebView().reload();
            }
        });

        String url = getIntent().getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            if (!url.startsWith("http")) url = "http://" + url;
            getWebView().loadUrl(url);
        }
    }

    @Override
    protected void onWebPageFinished(WebView view, String url) {
        super.onWebPageFinished(view, url);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onWebReceivedTitle(WebView view, String title) {
        super.onWebReceivedTitle(view, title);
        // Titles longer than 10 characters are cut to the first 10 plus "..."; for example, a
        // 14-character title shows 10 characters and then the dots.
        if (title.length() > 10) {
            mTitleBar.setTitle(title.substring(0, 10) + "...");
        } else {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    protected boolean shouldOverrideWebUrl(WebView webView, String url) {
        // Returning true tells the WebView the URL was handled here; other schemes go to the base
        // class.
        if (url.startsWith("http")) {
            webView.loadUrl(url);
            return true;
        }
        return super.shouldOverrideWebUrl(webView, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
