/*
 * Shows each String in the adapter's data as a URL loaded into an HqWebView, one RecyclerView item
 * per entry. onCreateViewHolder inflates the item layout, and the new holder sets up its web view
 * once. onBindViewHolder loads the entry's URL and records that holder in currentHolder. When a
 * page finishes or fails, the callback hides the loading indicator of the hosting
 * ProtocolDetailSignedActivity, and onDestroy tears down the web view of the recorded holder.
 */
package com.zaltenex.newclass.ui.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.yy.android.educommon.log.AppLogger;

public class ProtocolDetailAdapter extends AbstractBaseRecycleViewAdapter<String> {
    /**
     * Holds one HqWebView found by id in the item layout; setupWebView runs in the constructor so
     * the settings and callback are in place before the first loadUrl.
     */
    class ProtocolDetailViewHolder extends RecyclerView.ViewHolder {
        HqWebView webView;

        public ProtocolDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            webView = (HqWebView) itemView.findViewById(R.id.web_view);
            setupWebView();
        }

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        protected void setupWebView() {
            /***** 开始设置 *****/
            WebSettings settings = webView.getSettings();

            // JavaScript is on, images load by themselves, text defaults to UTF-8, and zoom is off
            // both as a gesture and as on-screen controls.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setJavaScriptEnabled(true);

            webView.setCallBack(new HqWebView.WebViewCallBack() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // needFixPage is the adapter's constructor flag, read from the enclosing
                    // instance; when true, fixPage() runs after every finished load, including
                    // loads reached by navigating inside the page.
                    if (needFixPage) {
                        ((HqWebView) view).fixPage();
                    }

                    // 隐藏页面的loading
                    hideActivityLoading();
                    Log.e("TAG", "ProtocolDetailViewHolder onWebPageFinished:");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Errors are only logged and the loading indicator hidden; nothing is shown in
                    // the item itself.
                    AppLogger.error(this, " ProtocolDetailViewHolder onWebReceivedError " + failingUrl + " errorCode:" + errorCode);

                    // 隐藏页面的loading
                    hideActivityLoading();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the web view follow links itself.
                    return false;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return null;
                }
            });
        }

        /**
         * Clears form data, history and the cache including disk files, detaches the view from its
         * parent, then destroys it; webView is set to null so a second call does nothing.
         */
        protected void releaseWebView() {
            if (webView != null) {
                webView.clearFormData();
                webView.clearHistory();
                webView.clearCache(true);
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        }
    }

    private boolean needFixPage;

    /**
     * Overwritten on each bind, so it refers to the holder bound most recently, and that holder is
     * the one onDestroy releases.
     */
    private ProtocolDetailViewHolder currentHolder;

    private Context context;

    public ProtocolDetailAdapter(Context context, boolean needFixPage) {
        super(context);
        this.context = context;
        this.needFixPage = needFixPage;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String url = getDatas().get(position);
        currentHolder = (ProtocolDetailViewHolder) holder;
        currentHolder.loadUrl(url);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_protocol_detail_item, null);
        return new ProtocolDetailViewHolder(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentHolder != null) {
            currentHolder.releaseWebView();
        }
    }

    private void hideActivityLoading() {
        // Only a ProtocolDetailSignedActivity context gets hideLoading(); any other context is
        // left as is.
        if (context != null && context instanceof ProtocolDetailSignedActivity) {
            ((ProtocolDetailSignedActivity) context).hideLoading();
        }
    }
}
