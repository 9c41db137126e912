/*
 * Shows the account cancellation notice in a web view and lets the user reach a support phone
 * number once they tick the agreement checkbox. onCreate sets the layout and calls init, which
 * hands off to setupViews. setupViews makes the checkbox drive the confirm button, makes that
 * button open a one-item dialog whose selection passes the number to requestPermission, configures
 * the web view and loads the notice page. onDestroy clears and destroys the web view that
 * setupViews stored in the webView field.
 */
package com.lorlanex.android.account.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.AppBasePermissionActivity;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;

import java.util.ArrayList;
import java.util.List;

@RouterUri(
        path = {"/accountCancellation"}
)
public class AccountCancellationActivity extends AppBasePermissionActivity {

    // No FLAG_ACTIVITY_NEW_TASK is added, so callers are expected to pass an Activity as the
    // context.
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountCancellationActivity.class);
        context.startActivity(intent);
    }

    HqWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        setupViews();
    }

    protected void setupViews() {
        // These lookups only work after onCreate has called setContentView with the layout holding
        // these ids; before that, findViewById returns null.
        webView = (HqWebView) findViewById(R.id.detail_ttx);
        final CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox);
        final Button confirmButton = (Button) findViewById(R.id.btn_cancellation);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each tick or untick sets the confirm button's enabled state to match the box.
                confirmButton.setEnabled(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is built on the first click only and then reused, so the phone number
                // string and the item list are read once; later clicks just show it again.
                if (selectDialog == null) {
                    selectDialog = new SelectListDialog(AccountCancellationActivity.this) {
                        @Override
                        protected View createItemView() {
                            // Inflating with a null parent means layout parameters on the item
                            // layout's root are not applied.
                            View itemView = LayoutInflater.from(AccountCancellationActivity.this).inflate(R.layout.account_dialog_item_select, null);
                            return itemView;
                        }
                    };

                    final String phoneNumber = getResources().getString(R.string.feedback_phone_number);
                    final NamedItem callItem = new NamedItem("呼叫 " + phoneNumber);
                    List<NamedItem> items = new ArrayList<>();
                    items.add(callItem);
                    selectDialog.setItems(items);
                    selectDialog.setItemClickListener(new SelectListDialog.ItemSelectListener() {

                        @Override
                        public void onItemSelected(NamedItem item, int position) {
                            // The item and position are ignored because the list holds only the
                            // call entry; the number captured when the dialog was built is passed
                            // on.
                            requestPermission(phoneNumber);
                        }
                    });
                }
                selectDialog.showFullWidth();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Runs after the listener is attached, so if the box was ticked the listener fires and
        // disables the button. If the box was already unticked, no change event fires and the
        // button keeps the state set in the layout.
        checkbox.setChecked(false);

        WebSettings detailSetting = webView.getSettings();
        detailSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        detailSetting.setLoadsImagesAutomatically(true);
        detailSetting.setDefaultTextEncodingName("utf-8");
        detailSetting.setSupportZoom(false);
        detailSetting.setBuiltInZoomControls(false);
        // JavaScript is turned on for the notice page, while zoom is disabled both as a feature
        // and as on-screen controls.
        detailSetting.setJavaScriptEnabled(true);
        webView.setCallBack(new HqWebView.WebViewCallBack() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The cast holds because this callback is registered on the HqWebView found above.
                HqWebView hw = (HqWebView) view;
                hw.fixPage();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.loadUrl("https://mapp.edu-portal.example/statics/m/xieyi/log_off_tips.html");
    }

    private SelectListDialog selectDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_cannellation);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Form data, history and cache are cleared first, with true also removing cached disk
        // files. The view is then detached from its parent before destroy is called, and the field
        // is nulled so nothing later reaches the destroyed view.
        if (webView != null) {
            webView.clearFormData();
            webView.clearHistory();
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
