/*
 * Shows an article's HTML body in a WebView that the holder creates itself and places in its
 * container. After each page load, a script hooks every img element so that a tap calls the Java
 * object registered as imagelistener, which opens the image viewer. No navigation inside the page
 * loads in the WebView: article detail links open the native article screen, and all other URLs go
 * through UrlRouter. bind decides per item whether the container is shown and loads the content.
 */
package com.umeng.pro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.ArticleDetailActivity;
import com.zaltenex.newclass.ui.imageviewer.ImageViewerActivity;
import com.zaltenex.newclass.utils.UrlRouter;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.WebContentUtils;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.yy.android.educommon.log.AppLogger;

public class ArticleDetailViewHolder extends ArticleViewHolder {

    public FrameLayout contentContainer;
    public HqWebView webView;

    public ArticleDetailViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);

        contentContainer = (FrameLayout) itemView.findViewById(R.id.web_view_article_detail);
        // Built from the application context rather than the holder's context, and added to the
        // container at full width and content height.
        webView = new HqWebView(this.context.getApplicationContext());
        webView.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);
        contentContainer = (FrameLayout) itemView.findViewById(R.id.web_view_article_detail);
        contentContainer.addView(webView);
        configureWebView(webView);
    }

    /**
     * Bridge object exposed to page scripts; scripts can call only its methods marked with
     * JavascriptInterface.
     */
    public class ImageJsInterface {
        private Context context;

        public ImageJsInterface(Context context) {

            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String url) {
            Intent intent = ImageViewerActivity.createSingleImageIntent(context, url);
            // The new-task flag lets startActivity succeed when the stored context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        // to disable web view click
        webView.setClickable(false);
        WebSettings webSettings = webView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true); //加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 加载完成后注入JS监听图片
                injectImageListener(view);

                if (view instanceof HqWebView) {
                    ((HqWebView) view).fixPage();
                }
            }

            // 注入JS监听图片
            private void injectImageListener(WebView view) {
                // Runs on the current page through a javascript: URL. It covers only the img
                // elements present when loading finishes, and each click passes that image's src
                // to openImage.
                String jsCode = "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistener.openImage(this.src);  " +
                        "    }  }" +
                        "})()";

                view.loadUrl(jsCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The native screen opens only when both the detail path and article_id appear.
                // The id is the text after article_id= up to the next &, so
                // ...?article_id=42&from=app gives 42.
                if (!TextUtils.isEmpty(url) && url.contains("/mobile/article/detail") && url.contains("article_id=")) {
                    try {
                        String articleIdStr = url.substring(url.indexOf("article_id=") + 11, url.length());
                        if (articleIdStr.contains("&")) {
                            articleIdStr = articleIdStr.substring(0, articleIdStr.indexOf("&"));
                        }

                        // A non-numeric id throws here; the catch logs it and nothing is opened.
                        long articleId = Long.valueOf(articleIdStr);

                        // Puts the same label on the activity as its page tag when the context is
                        // a BaseActivity, and otherwise stores it through AppConfig.setAppKey.
                        if (ArticleDetailViewHolder.this.context instanceof BaseActivity) {
                            ((BaseActivity) ArticleDetailViewHolder.this.context).setPageTag("文章推荐");
                        } else {
                            AppConfig.getInstance().setAppKey("文章推荐");
                        }

                        ArticleDetailActivity.startArticleDetail(ArticleDetailViewHolder.this.context, articleId);
                    } catch (Exception e) {
                        AppLogger.error("", e);
                    }
                } else {
                    UrlRouter.openUrl(ArticleDetailViewHolder.this.context, url);
                }

                // Returning true for every URL stops the WebView from navigating on its own.
                return true;
            }
        });
        // This name must match window.imagelistener in the injected script.
        webView.addJavascriptInterface(new ImageJsInterface(context), "imagelistener");
    }

    @Override
    public void bind(Context context, ArticleInfo item, int position) {
        super.bind(context, item, position);

        // Null or empty content hides the whole container. Otherwise the text from Html.fromHtml
        // is wrapped by WebContentUtils and loaded as UTF-8 HTML with no base URL.
        if (!TextUtils.isEmpty(item.contentHtml)) {
            contentContainer.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, WebContentUtils.wrapInHtml(Html.fromHtml(item.contentHtml).toString()), "text/html", "utf-8", null);
        } else {
            contentContainer.setVisibility(View.GONE);
        }
    }
}
