package com.yy.android.educommon.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base screen for a page shown in a WebView of the subclass's layout: getWebView() finds the first
 * WebView in the content, sets it up (JavaScript, DOM storage) and routes its page events to the
 * onWeb... hooks.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    public WebView getWebView() {
        if (webView == null) {
            webView = findWebView(getWindow().getDecorView());
            if (webView != null) {
                setupWebView(webView);
            }
        }
        return webView;
    }

    private void setupWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideWebUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onWebPageFinished(view, url);
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onWebReceivedTitle(view, title);
            }
        });
    }

    protected void onWebPageFinished(WebView view, String url) {
    }

    protected void onWebReceivedTitle(WebView view, String title) {
    }

    /**
     * A link the page opens; by default a web link loads in the WebView, any other goes to whichever
     * app handles it (tel:, mailto:, app schemes), and the page stays. Returns true when the WebView
     * must not load it itself.
     */
    protected boolean shouldOverrideWebUrl(WebView webView, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // no app for this link: nothing to open
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
