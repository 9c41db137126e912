/*
 * A WebView that configures itself in every constructor, passes page and chrome events to one
 * optional WebViewCallBack, and adjusts HTML for phone screens. On API 21–22, getFixedContext
 * gives the super constructor a context built from a fresh Configuration. init chooses the legacy
 * or modern page client by API level, where the modern one adds the request-object form of
 * interception, and then applies fixed WebSettings. loadData wraps plain HTML with a viewport tag
 * and a script that resizes images, while fixPage runs a similar script inside a page that has
 * already loaded. destroy clears state, drops the callback and detaches the view before the
 * framework destroys it.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorlanex.android.platform.R;

public class HqWebView extends WebView {

    private WebViewCallBack mCallBack;

    /**
     * Enables remote contents debugging only together with the app's debuggable flag; the
     * framework setting it drives is static, so it applies to every WebView in the process.
     */
    public static boolean DEBUG = true;

    /**
     * Only API 21 and 22 get the substitute context; for example SDK 22 gets a context created
     * from an empty Configuration, while SDK 23 and up keep the original.
     */
    public static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT >= 21 &&
                Build.VERSION.SDK_INT < 23 ?
                context.createConfigurationContext(new Configuration()) : context;
    }

    public HqWebView(Context context) {
        super(getFixedContext(context));
        init();
    }

    public HqWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init();
    }

    public HqWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HqWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs after super in each constructor, so every instance gets the same clients and settings.
     */
    private void init(){
        if (Build.VERSION.SDK_INT >= 21) {
            // API 21+ uses the subclass that also overrides the WebResourceRequest form of
            // shouldInterceptRequest.
            setWebViewClient(new ModernPageClient());
        } else {
            setWebViewClient(new LegacyPageClient());
        }

        setWebChromeClient(new ChromeClient());

        // All three must hold: API 19 or higher, DEBUG true, and the app marked debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DEBUG && isAppDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = this.getSettings();

        //设置是否允许执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        //设置是否允许JavaScript打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        //设置 WebView 的排版算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置支持缩放
        settings.setSupportZoom(true);
        //设置可以通过手势或操作缩放屏幕
        settings.setBuiltInZoomControls(true);
        //设置网页是否支持多个窗口
        settings.setSupportMultipleWindows(false);
        //设置是否使用 WebView 的缓存模式，是否开启本地 DOM 存储
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置是否可以通过屏幕的缩放比例，控制网页的缩放
        settings.setUseWideViewPort(true);
        //设置是否开启地理定位
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //不使用缓存，只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; a missing ApplicationInfo counts as
     * not debuggable.
     */
    private boolean isAppDebuggable() {
        ApplicationInfo info = getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void destroy(){
        this.getSettings().setJavaScriptEnabled(false);
        clearFormData();
        clearHistory();
        setCallBack(null);
        clearCache(true);
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (viewGroup != null){
            viewGroup.removeView(this);
        }
        removeAllViews();
        super.destroy();
    }
    /**
     * Runs as a javascript: URL inside the current page and affects only elements present at that
     * moment: it adds a viewport meta tag, stretches each img to full width with auto height, and
     * hides horizontal overflow on body and html.
     */
    public void fixPage() {
        String code = "javascript:(function() {\n" +
                "    const heads = document.getElementsByTagName(\"head\");\n" +
                "    const meta = document.createElement(\"meta\");\n" +
                "    meta.setAttribute(\"name\", \"viewport\");\n" +
                "    meta.setAttribute(\"content\", \"width=device-width,initial-scale=1,user-scalable=0\");\n" +
                "    if (heads != null) {\n" +
                "        heads[0].appendChild(meta);\n" +
                "    } else {\n" +
                "        const head = document.createElement(\"head\");\n" +
                "        head.appendChild(meta);\n" +
                "        document.getElementsByName(\"html\")[0].appendChild(head);\n" +
                "    }\n" +
                "    const imgs = document.getElementsByTagName(\"img\");\n" +
                "    for (let i = 0; i < imgs.length; i++) {\n" +
                "        imgs[i].style.width = \"100%\";\n" +
                "        imgs[i].style.height = \"auto\";\n" +
                "    }\n" +
                "\n" +
                "    const bodyElement = document.getElementsByTagName(\"body\")[0];\n" +
                "    bodyElement.style = \"word-break:break-all;overflow-x:hidden\";\n" +
                "\n" +
                "    const html = document.getElementsByTagName(\"html\")[0];\n" +
                "    html.style = \"word-break:break-all;overflow-x:hidden\";\n" +
                "})()";
        this.loadUrl(code);
    }

    /**
     * Only loadData uses this; it is added after the content so the script sees the images that
     * are already parsed.
     */
    private String getFixMobilePageJs(){
        return "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}var body = document.getElementsByTagName('body');body[0].style = 'word-break:break-all;overflow-x:hidden';var html = document.getElementsByTagName('html');html[0].style = 'overflow-x:hidden';</script>";
    }

    /**
     * Only loadData wraps content, and only when it is not base64. "<p>x</p>" becomes "<head>viewport
     * meta</head><body><p>x</p><script>…</script></body>". The script comes after the content, so
     * the images are already parsed when it runs. loadDataWithBaseURL passes data through
     * unchanged.
     */
    @Override
    public void loadData(String data, @Nullable String mimeType, @Nullable String encoding) {
        // The check is case-sensitive and null-tolerant, so a null encoding, or "BASE64" in
        // capitals, still gets wrapped.
        if (!"base64".equals(encoding)) {
            data = "<head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=0\"></head><body>" + data + getFixMobilePageJs() + "</body>";
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(@Nullable String baseUrl, String data, @Nullable String mimeType, @Nullable String encoding, @Nullable String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Passing null stops all forwarding; every client method checks the field when an event
     * arrives, so the callback can be swapped at any time.
     */
    public void setCallBack(WebViewCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }


    /**
     * Forwards page events to mCallBack; on API 21+ it serves as the base of ModernPageClient.
     */
    private class LegacyPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mCallBack != null) {
                mCallBack.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mCallBack != null) {
                mCallBack.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mCallBack != null) {
                mCallBack.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL errors are always cancelled, whatever the callback, so pages with certificate
            // errors do not load.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The callback gets the first chance; a null from it falls back to the default
            // handling, which lets the WebView load the resource itself.
            if (mCallBack != null) {
                WebResourceResponse webResourceResponse = mCallBack.shouldInterceptRequest(view, url);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With a callback, its result decides, and true keeps the WebView from loading the
            // URL; without one, false lets the WebView load it.
            if (mCallBack != null) {
                return mCallBack.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }


    }

    private class ModernPageClient extends LegacyPageClient {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (mCallBack != null) {
                // Converts the request to its URL string so the same callback method serves both
                // API levels.
                WebResourceResponse webResourceResponse = mCallBack.shouldInterceptRequest(view, request.getUrl().toString());
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
                return super.shouldInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    private class ChromeClient extends WebChromeClient {

        /**
         * Decodes the poster from resources on every call.
         */
        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            return BitmapFactory.decodeResource(getResources(),
                    R.drawable.platform_default_video_poster);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 and is passed on unchanged.
            super.onProgressChanged(view, newProgress);
            if (mCallBack != null) {
                mCallBack.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mCallBack != null) {
                mCallBack.onReceivedTitle(view, title);
            }

        }
    }

    /**
     * One receiver for both page-client and chrome events; only one instance is held at a time,
     * through setCallBack.
     */
    public interface WebViewCallBack {

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        WebResourceResponse shouldInterceptRequest(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);
    }
    /**
     * A no-op implementation whose null interception and false override leave the WebView's
     * default loading behaviour in place, so subclasses need to override only the events they care
     * about.
     */
    public static class EmptyWebViewCallBack implements WebViewCallBack{

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    }
}
