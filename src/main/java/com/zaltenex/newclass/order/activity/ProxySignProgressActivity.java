/*
 * Shows the progress of a signing request for one bought order. onCreate reads the goods id, order
 * id and sheetType from the intent, starts getProxySignDetail and picks the form or web layout
 * from sheetType alone. showProxySignDetail then either fills the three-step form (submit, audit,
 * complete) from the sign state and step times, or renders the notice text in a WebView. A null
 * detail or an error switches to the status view, which repeats the same request when tapped. The
 * show*State helpers keep exactly one of the form layout, the web container and the status view
 * visible.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.ApiManager;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

public class ProxySignProgressActivity extends OrderBaseActivity implements ProxySignDetailView {
    TextView firstTimeView;
    TextView secondTimeView;
    TextView thirdTimeView;
    TextView submitTipsView;
    TextView auditTipsView;
    TextView completeTipsView;
    ImageView auditIconView;
    ImageView completeIconView;
    TextView submitView;
    TextView auditView;
    TextView completeView;
    ConstraintLayout formTypeLayout;
    WebView webView;
    RelativeLayout webViewContainer;
    LoadingDataStatusView statusView;

    /**
     * Created in onCreate before the first request; the retry listener reuses it.
     */
    ProxySignDetailPresenterImpl presenter;

    /**
     * goodsId and buyOrderId come only from the intent and are sent unchanged on the first request
     * and every retry.
     */
    private int goodsId;
    private long buyOrderId;
    private boolean sheetType;//判断是否属于表格类型，true属于表单类型，false属于内容类型。

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Ignored; the activity keeps its own presenter field.
     */
    @Override
    public void setPresenter(ProxySignPresenter presenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_proxy_sign);

        TitleBar titleBar = findViewById(R.id.title_bar);
        firstTimeView = findViewById(R.id.tv_time1);
        ImageView submitIconView = findViewById(R.id.iv_submit);
        submitView = findViewById(R.id.tv_submit);
        auditIconView = findViewById(R.id.iv_audit);
        submitTipsView = findViewById(R.id.tv_submit_tips);
        secondTimeView = findViewById(R.id.tv_time2);
        auditView = findViewById(R.id.tv_audit);
        auditTipsView = findViewById(R.id.tv_audit_tips);
        thirdTimeView = findViewById(R.id.tv_time3);
        completeView = findViewById(R.id.tv_complete);
        completeTipsView = findViewById(R.id.tv_complete_tips);
        completeIconView = findViewById(R.id.iv_complete);

        formTypeLayout = findViewById(R.id.form_type_layout);
        webView = findViewById(R.id.web_view);
        webViewContainer = findViewById(R.id.rl_webview_container);
        statusView = findViewById(R.id.status_view);

        Intent intent = getIntent();
        // Missing extras give goodsId 0, buyOrderId 0 and sheetType true, so the form layout is
        // the default.
        goodsId = intent.getIntExtra("intent_goods_id", 0);
        buyOrderId = intent.getLongExtra("intent_buy_order_id", 0L);
        sheetType = intent.getBooleanExtra("sheet_type", true);

        presenter = new ProxySignDetailPresenterImpl(ApiManager.getInstance().getAddressApi(), this);
        // The request starts before a layout is chosen; a detail in the response shows that layout
        // again and fills in its views.
        presenter.getProxySignDetail(ServiceLocator.getAccountService().getToken(), buyOrderId, goodsId);

        // Set up before any response can switch to the status view, so the first tap on it already
        // retries.
        setupStatusRetry();

        // The layout is chosen from the extra alone, before any response. A failed or null response
        // later switches to the status view, and a later detail switches back to this layout.
        if (sheetType) {
            showFormState();
        } else {
            showWebState();
        }
    }

    /**
     * Destroys the WebView after the base teardown and clears the field, so a second pass skips
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an activity; the
     * extra keys match those read in onCreate.
     */
    public static void start(Context context, int goodsId, long buyOrderId, boolean sheetType) {
        Intent intent = new Intent(context, ProxySignProgressActivity.class);
        intent.putExtra("intent_goods_id", goodsId);
        intent.putExtra("intent_buy_order_id", buyOrderId);
        intent.putExtra("sheet_type", sheetType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void showProxySignDetail(ProxySignDetailRes.ProxySignDetailBean proxySignBean) {
        // A null detail shows the status view with its default error instead of a layout; tapping
        // it retries.
        if (proxySignBean == null) {
            showLoadingState();
            return;
        }

        if (sheetType) {
            showFormState();
            String signStateTips = proxySignBean.getSignStateTips();
            List<String> stateMapList = proxySignBean.getStateMapList();
            // Only the first three entries are used, one time per step; an empty entry keeps that
            // step's current text. Example: [t1, "", t3, t4] sets the first and third times,
            // leaves the second, and ignores t4.
            if (stateMapList != null && stateMapList.size() > 0) {
                for (int i = 0; i < stateMapList.size(); i++) {
                    if (i == 0) {
                        String firstTime = stateMapList.get(i);
                        if (!TextUtils.isEmpty(firstTime)) {
                            firstTimeView.setText(firstTime);
                        }
                    } else if (i == 1) {
                        String secondTime = stateMapList.get(i);
                        if (!TextUtils.isEmpty(secondTime)) {
                            secondTimeView.setText(secondTime);
                        }
                    } else if (i == 2) {
                        String thirdTime = stateMapList.get(i);
                        if (!TextUtils.isEmpty(thirdTime)) {
                            thirdTimeView.setText(thirdTime);
                        }
                    }
                }
            }

            // 0 and 20 fill only the submit tips; 70 marks the audit as failed; 25 and 60 show the
            // audit in progress; 40 shows the audit passed with the complete step in the failure
            // colour and icon; 30 shows both steps succeeded. Any other state changes only the
            // times, and no case clears text set by an earlier call.
            int signState = proxySignBean.getSignState();
            // 按签约状态刷新提交、审核、完成三个步骤
            switch (signState) {
                case 0:
                case 20:
                    submitTipsView.setText(signStateTips);
                    break;

                case 70:
                    submitView.setText("资料提交成功");
                    auditTipsView.setText(signStateTips);
                    auditView.setText("资料审核失败");
                    auditView.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_failed_color));
                    auditIconView.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_failed);
                    break;

                case 25:
                case 60:
                    submitView.setText("资料提交成功");
                    auditTipsView.setText(signStateTips);
                    auditView.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_success_color));
                    auditIconView.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    break;

                case 40:
                    submitView.setText("资料提交成功");
                    auditView.setText("资料审核通过");
                    completeTipsView.setText(signStateTips);
                    auditIconView.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    auditView.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_success_color));
                    completeView.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_failed_color));
                    completeIconView.setImageResource(R.mipmap.order_ic_proxy_sign_complete_failed);
                    break;

                case 30:
                    submitView.setText("资料提交成功");
                    auditView.setText("资料审核通过");
                    completeTipsView.setText(signStateTips);
                    auditView.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_success_color));
                    completeView.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_success_color));
                    auditIconView.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    completeIconView.setImageResource(R.mipmap.order_ic_proxy_sign_complete_success);
                    break;
            }
        } else {
            showWebState();
            // Settings are applied again on each detail; JavaScript is on and zoom off for the
            // notice page.
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);

            try {
                String noticeContent = proxySignBean.getNoticeContent();
                // Html.fromHtml(...).toString() keeps the notice's text with its tags removed, and
                // that text is what the WebView renders; any exception here is only logged and the
                // web container stays shown.
                webView.loadDataWithBaseURL(null, Html.fromHtml(noticeContent).toString(), "text/html", "utf-8", null);
            } catch (Exception e) {
                AppLogger.error(this, "onGetProxySignSuccess: ", e);
            }
        }
    }

    /**
     * A tap shows the status view's loading indicator and repeats the request with the current
     * account token and the same ids.
     */
    private void setupStatusRetry() {
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusView.showLoading();
                presenter.getProxySignDetail(ServiceLocator.getAccountService().getToken(), buyOrderId, goodsId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Empty, like showLoading; in this class only the retry handler shows a loading indicator, on
     * the status view.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Shows the status view in its default error state and hides both layouts; used for a null
     * detail and for a request error.
     */
    private void showLoadingState() {
        statusView.setVisibility(View.VISIBLE);
        statusView.showDefaultError();
        formTypeLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
    }

    /**
     * Each show*State helper sets all three containers, so exactly one is visible after any call.
     */
    private void showFormState() {
        formTypeLayout.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void showWebState() {
        formTypeLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Every failure lands on the status view; the error itself is neither logged nor shown, and a
     * tap retries.
     */
    @Override
    public void showProxySignError(Throwable e) {
        showLoadingState();
    }
}
