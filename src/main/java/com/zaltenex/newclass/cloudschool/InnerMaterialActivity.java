/*
 * Displays material content in a WebView, loaded either by a material id or by a URL passed in the
 * launch intent. onCreate wires RecentTaskPresenter to the view callbacks built in
 * requestMaterial, then asks it for content by id or by URL; clicking the failed view retries the
 * same request. HTML delivered to showRecentTasks is loaded into the WebView. When a page
 * finishes, logout injects a script that routes image taps through ImageJsInterface to the image
 * viewer. Pending requests live in subscriptions and are cancelled in onDestroy.
 */
package com.zaltenex.newclass.cloudschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.ui.imageviewer.ImageViewerActivity;
import com.zaltenex.newclass.widget.DataFailedView;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.AppLogger;

import rx.subscriptions.CompositeSubscription;

/**
 * 资料内容页，用 WebView 展示资料内容
 */

public class InnerMaterialActivity extends AppBaseActivity {
    private HqWebView webView;
    private DataFailedView failedView;

    /**
     * The value -1 marks that no id was passed: startById sets the extra, while startByUrl leaves
     * it unset.
     */
    private int materialId;
    private RecentTaskPresenter presenter;
    protected CompositeSubscription subscriptions;
    private String materialUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_material);
        subscriptions = new CompositeSubscription();
        materialId = getIntent().getIntExtra("materialId", -1);
        materialUrl = getIntent().getStringExtra("extra_materialUrl");

        webView = (HqWebView) findViewById(R.id.web_view);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                finish();
            }
        });
        failedView = (DataFailedView) findViewById(R.id.data_failed_view);
        failedView.hide();

        // The callbacks are set on the presenter before either load call below starts a request.
        presenter = new RecentTaskPresenter();
        requestMaterial();

        // An id takes priority over a URL. With neither extra present, nothing is loaded and the
        // failed view stays hidden with no click handler.
        if(materialId != -1) {
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    presenter.loadRecentTasks(subscriptions, materialId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            presenter.loadRecentTasks(subscriptions, materialId);
        } else if(!TextUtils.isEmpty(materialUrl)) {
            titleBar.setTitle("在线资料");
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    presenter.loadFile(subscriptions, materialUrl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            presenter.loadFile(subscriptions, materialUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the subscriptions are cancelled
        // afterwards, so later results are not delivered.
        webView.destroy();
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    private void requestMaterial() {
        presenter.setView(new RecentTaskPresenter.RecentTaskView() {
            @SuppressLint("AddJavascriptInterface")
            @Override
            public void showRecentTasks(String html) {
                // These settings are applied on each delivery; JavaScript must be on for the
                // injected image script and the imagelistner interface to work.
                WebSettings webSetting = webView.getSettings();
                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                webSetting.setJavaScriptEnabled(true); //允许js代码
                webSetting.setLoadsImagesAutomatically(true);
                webSetting.setDefaultTextEncodingName("utf-8");//设置文本编码

                // Returning true consumes long presses, so the WebView's default long-press
                // handling, such as text selection, does not start.
                webView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });

                // The name "imagelistner" must match the window.imagelistner call in the script
                // injected by logout.
                webView.addJavascriptInterface(new ImageJsInterface(InnerMaterialActivity.this), "imagelistner");
                webView.setWebViewClient(new MaterialWebViewClient());
                // Loading about:blank first replaces the previous page before the new HTML is set.
                webView.loadUrl("about:blank");
                // fromHtml followed by toString decodes entities and drops real tags. Escaped
                // markup such as "&lt;img&gt;" therefore becomes a live tag, while tags sent
                // unescaped are stripped.
                webView.loadDataWithBaseURL(null, Html.fromHtml(html).toString(), "text/html", "UTF-8", null);
            }

            @Override
            public void onNoData() {
                failedView.showEmpty("暂无任务");
            }

            @Override
            public void onError(Throwable throwable) {
                AppLogger.error("", throwable);
                failedView.showError();
            }

            @Override
            public void showLoadingDialog() {
                ProgressDialogUtils.showProgress(InnerMaterialActivity.this);
            }

            @Override
            public void dismissLoadingDialog() {
                ProgressDialogUtils.dismissProgress();
            }
        });
    }

    /**
     * Attaches an onclick to every img element present when it runs, passing the image's src to
     * openImage; images added later get no handler.
     */
    private void logout() {
        // 为图片注入JS点击事件
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Exposed to page JavaScript. The context argument is not kept, and openImage launches the
     * viewer from this activity.
     */
    public class ImageJsInterface {
        public ImageJsInterface(Context context) {
        }

        @JavascriptInterface
        public void openImage(String imageUrl) {
            System.out.println(imageUrl);
            startActivity(ImageViewerActivity.createSingleImageIntent(InnerMaterialActivity.this, imageUrl));
        }

    }

    /**
     * Re-enables JavaScript at the start and end of each load. After every finished load,
     * including the about:blank one, it injects the image click script. Error handling and URL
     * loading keep the default behaviour.
     */
    private class MaterialWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            logout();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public static void startById(Context context, int materialId) {
        Intent intent = new Intent(context, InnerMaterialActivity.class);
        intent.putExtra("materialId", materialId);
        context.startActivity(intent);
    }

    /**
     * Only the URL extra is set, so materialId reads as -1 and onCreate takes the URL branch,
     * which sets the online-material title.
     */
    public static void startByUrl(Context context, String url) {
        Intent intent = new Intent(context, InnerMaterialActivity.class);
        intent.putExtra("extra_materialUrl", url);
        context.startActivity(intent);
    }
}
