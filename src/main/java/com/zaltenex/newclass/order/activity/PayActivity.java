/*
 * Runs the payment screen for one order. onCreate reads the order id, code, price and
 * back-navigation flag from the intent and asks PayPresenterImpl for the order, which answers
 * through the PayView callbacks on the main thread. showOrderInfo fills the price views and then
 * starts loadPayDetails, whose results enable or relabel the instalment options in PayTypeLayout.
 * Choosing an option stores a code in payType; the pay button turns that code into a browser URL
 * or a submitPayOrder request, and showPayUrl parses the returned app URL and passes its
 * parameters to the inherited payByJdpay, payByAlipay or payByWechat. The success paths open
 * EnrollSuccessActivity and finish this screen.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.BasePayActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.order.widget.PayTypeLayout;
import com.cs.crazyschool.pay.WXPayReq;
import com.lorlanex.android.platform.utils.CommonUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

public class PayActivity extends BasePayActivity implements PayView {
    TextView goodsNameView;
    TextView priceView;

    TextView payedView;
    TextView noPayView;
    /**
     * Holds the paid and unpaid rows; onCreate hides it, and showOrderInfo shows it only when part
     * of the order is already paid.
     */
    Group payGroup;
    Button payButton;
    TitleBar titleBar;
    /**
     * Visible only while the "Jd" option is selected; every other selection hides it.
     */
    View jdPayTipsView;
    PayTypeLayout payTypeLayout;
    /**
     * 支付价格
     */
    private double payPrice;
    /**
     * 订单ID
     */
    private long orderId;
    /**
     * Comes from the intent; used to load the order and for the Jd lookup, and passed on to the
     * success and multiple-pay screens.
     */
    private String orderCode;
    /**
     * 选中的支付方式
     */
    private String payType;
    /**
     * 点击返回时,是否跳转至订单详情
     */
    private boolean jumpOrderDetail;

    /**
     * Created in onCreate before the first request; the pay button and showOrderInfo both depend
     * on it.
     */
    private PayPresenterImpl payPresenter;

    /**
     * Records the success event, then opens the result screen with this screen's price, id and
     * code and closes this one; showPaySuccess does the same without the event.
     */
    @Override
    protected void onPaySuccess(String paySource) {
        super.onPaySuccess(paySource);
        UmengEventTracker.trackUmengEvent(getApplicationContext(),"Count_Pay_success");
        EnrollSuccessActivity.startWithPayInfo(this, this.payPrice, this.orderId,this.orderCode);
        this.finish();
    }

    /**
     * Ignored: PayPresenterImpl's constructor calls this with itself, but the activity already
     * keeps that instance in payPresenter.
     */
    @Override
    public void setPresenter(OrderListPresenter presenter) {

    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    /**
     * PayPresenterImpl checks this before each view callback, so once finish() has been called no
     * further result, not even hideLoading, reaches this screen.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Only logs; loadPayDetails sends here the failures that its two per-request fallbacks do not
     * absorb.
     */
    @Override
    public void onError(Throwable e) {
        AppLogger.error(this, "onError: ",e);
    }

    /**
     * Toasts the exception message; for a rejected response this is the server's status message.
     */
    @Override
    public void showPayUrlError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    /**
     * Keeps HbFq disabled, the same state onCreate sets until a successful description arrives.
     */
    @Override
    public void showHbfqMoneyDescError(Throwable e) {
        AppLogger.error(this, "onGetHbfqMoneyDescFailure: ",e);
        payTypeLayout.setHBFQPayEnable(false);
    }

    /**
     * Only resets the Jd option's title; payType and the other options are left as they are.
     */
    @Override
    public void showJdIouError(Throwable e) {
        AppLogger.error(this, "onGetJdIOUFailure: ",e);
        payTypeLayout.setJdPayTitle();
    }

    @Override
    public void showOrderInfoError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    /**
     * Reached when the order lookup reports the order as already paid; same navigation as
     * onPaySuccess without its tracking event.
     */
    @Override
    public void showPaySuccess() {
        EnrollSuccessActivity.startWithPayInfo(this, this.payPrice, this.orderId,this.orderCode);
        this.finish();
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        if (orderInfo.orderInfo.state == 200) {
            // 已经是支付成功状态，转路由到成功页
            EnrollSuccessActivity.start(this);
            this.finish();
            return;
        }
        goodsNameView.setText(orderInfo.orderInfo.name);
        // The unpaid remainder replaces the intent's price as the amount submitted and shown on
        // the success page. Example: money 100, payed 30, noPayed 70 gives payPrice 70 and,
        // because payed > 0, a visible payGroup.
        this.payPrice = orderInfo.orderInfo.noPayed;
        priceView.setText("¥" +TextFormatUtils.formatPrice(orderInfo.orderInfo.money));
        noPayView.setText("¥" +TextFormatUtils.formatPrice(orderInfo.orderInfo.noPayed));
        payedView.setText("¥" +TextFormatUtils.formatPrice(orderInfo.orderInfo.payed));
        // The right title action, which opens MultiplePayActivity, appears only when isManyPay()
        // is true.
        titleBar.setRightVisibility(orderInfo.isManyPay()? View.VISIBLE:View.GONE);
        payGroup.setVisibility(orderInfo.orderInfo.payed>0?View.VISIBLE:View.GONE);

        // Instalment details are requested only after the order is known, because the unpaid
        // amount comes from it; count 6 goes to the HbFq lookup.
        payPresenter.loadPayDetails(ServiceLocator.getAccountService().getToken(), orderInfo.orderInfo.noPayed,6,orderCode);
    }

    @Override
    public void showHbfqMoneyDesc(HBFQMoneyDescRes res) {
        payTypeLayout.setHbfqInfo(res.getData().getResult());
        payTypeLayout.setHBFQPayEnable(true);
    }

    @Override
    public void showJdIouData(JdIOURes.JdIOUData res) {
        // Fills the string resource with the maximum period and the discount rounded down to an
        // int, e.g. a discount of 8.7 becomes 8.
        String jdiouDesc = getString(R.string.order_jdiou_activity_desc,res.getMaxPeriod(), (int) Math.floor(res.getDiscount()));
        payTypeLayout.setJdIOUInfo(jdiouDesc);
    }

    @Override
    public void showPayUrl(PayUrlRes.PayUrlBean mPayUrl) {
        // Only URLs starting with "edu24app" are handled; an empty or different URL is dropped
        // without any message.
        if (!TextUtils.isEmpty(mPayUrl.payUrl) && mPayUrl.payUrl.startsWith("edu24app")) {
            Uri uri = Uri.parse(mPayUrl.payUrl);
            String host = uri.getHost();
            // The URL host must match the chosen payType: "Jd" with a host other than jdPay, or
            // "Zfb"/"HbFq" with a host other than aliPay, does nothing.
            if (TextUtils.equals(this.payType, "Jd")) {
                if (TextUtils.equals(host, "jdPay")) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Order_PayJD");
                    String orderId = uri.getQueryParameter("orderId");
                    String signData = uri.getQueryParameter("signData");
                    String merchant = TextUtils.isEmpty(mPayUrl.getMerchant()) ? "YOUR_JD_MERCHANT_ID" : mPayUrl.getMerchant();
                    payByJdpay(orderId, signData, merchant);
                }
            } else if (TextUtils.equals(this.payType, "Zfb") || TextUtils.equals(this.payType, "HbFq")) {
                if (TextUtils.equals(host, "aliPay")) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Pay_Alipay");
                    // HbFq shares this path because submitPayOrder sends it as "Zfb"; the whole
                    // query string is passed on unparsed.
                    payByAlipay( uri.getQuery());
                }
            } else if (TextUtils.equals(host, "wechatPay")) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "Pay_Wechat");
                WXPayReq req = new WXPayReq();
                // Each WXPayReq field is copied from its query parameter, and a missing parameter
                // leaves that field null.
                req.appid = uri.getQueryParameter("appId");
                req.noncestr = uri.getQueryParameter("nonceStr");
                req.packageValue = uri.getQueryParameter("package");
                req.partnerid = uri.getQueryParameter("partnerId");
                req.prepayid = uri.getQueryParameter("prepayId");
                req.timestamp = uri.getQueryParameter("timeStamp");
                req.sign = uri.getQueryParameter("sign");
                payByWechat(req);
            }
        }
    }

    /**
     * Same as the longer overload with jumpOrderDetail false, so back simply closes the screen.
     */
    public static void start(Context cxt, long orderId, String orderCode, double payPrice) {
        start(cxt, orderId, orderCode, false, payPrice);
    }

    /**
     * The extras are read back in onCreate under the same keys; jumpOrderDetail makes both back
     * paths open OrderDetailActivity before finishing.
     */
    public static void start(Context cxt, long orderId,String orderCode, boolean jumpOrderDetail, double payPrice) {
        Intent intent = new Intent(cxt, PayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        intent.putExtra("extra_jump_order_detail", jumpOrderDetail);
        intent.putExtra("extra_pay_price", payPrice);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Sets density so that 375 dp span the screen width, e.g. a 1080 px wide screen gives
        // 2.88; it is set before the layout is inflated so the layout's dp sizes use it.
        dm.density = dm.widthPixels / 375f;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_activity_pay);

        goodsNameView = findViewById(R.id.tv_goods_name);
        priceView = findViewById(R.id.tv_price);
        RadioGroup payTypeGroup = findViewById(R.id.rg_pay_type);
        payButton = findViewById(R.id.btn_pay);
        titleBar = findViewById(R.id.title_bar);
        jdPayTipsView = findViewById(R.id.jdpay_tips);
        payTypeLayout = findViewById(R.id.pay_type_layout);
        payedView = findViewById(R.id.tv_payed);
        noPayView = findViewById(R.id.tv_nopay);
        payGroup = findViewById(R.id.g_pay);
        jdPayTipsView.setVisibility(View.GONE);

        // Each selection stores a fixed code that the pay button and showPayUrl compare as exact
        // strings, so the codes must stay in step with those checks.
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.PayTypeSelectedListener() {
            @Override
            public void onHbfqSelected() {
                payType = "HbFq";
                jdPayTipsView.setVisibility(View.GONE);

            }

            @Override
            public void onJdSelected() {
                payType = "Jd";
                jdPayTipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStudyCardSelected() {
                payType = "Studycard";
                jdPayTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onWechatSelected() {
                payType = "Weixin";
                jdPayTipsView.setVisibility(View.GONE);
            }

            @Override
            public void onAlipaySelected() {
                payType = "Zfb";
                jdPayTipsView.setVisibility(View.GONE);
            }
        });

        payButton.setOnClickListener(v -> {
            // payType stays null until an option is chosen, so the first tap without one only asks
            // for a choice and submits nothing.
            if (TextUtils.isEmpty(payType)) {
                ToastUtil.showMessage(v.getContext(), "请选择支付方式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            UmengEventTracker.trackUmengEvent(v.getContext(), "Order_clickImmediatelyPay");
            // Studycard payment bypasses the presenter: the URL is built from a string resource
            // with the token, order id, app version name and current time, and opened in a
            // browser.
            if (TextUtils.equals(payType,"Studycard")){
                UmengEventTracker.trackUmengEvent(v.getContext(), "Order_PayXuexika");
                String dms = getString(R.string.study_card_pay_url,  ServiceLocator.getAccountService().getToken(),
                        orderId, CommonUtils.getVersionName(getApplicationContext()), System.currentTimeMillis());
                RouterNavigator.openBrowse(v.getContext(), dms);
            }else {
                // The account token is the first argument; payPrice is still the intent value if
                // showOrderInfo has not yet replaced it, and the answer comes back through
                // showPayUrl or showPayUrlError.
                payPresenter.submitPayOrder(ServiceLocator.getAccountService().getToken(), this.orderId, this.payType, this.payPrice, OrderConfig.userToken);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Read before the order request, which needs orderCode; the listeners above read these
        // fields only when tapped.
        payPrice = getIntent().getDoubleExtra("extra_pay_price", 0);
        // The default is the field's initial value, 0.
        orderId = getIntent().getLongExtra("extra_order_id", orderId);
        orderCode = getIntent().getStringExtra("extra_order_code");
        jumpOrderDetail = getIntent().getBooleanExtra("extra_jump_order_detail", false);

        payPresenter = new PayPresenterImpl(ApiManager.getInstance().getServerApi(), this, ApiManager.getInstance().getUserApi(), ApiManager.getInstance().getOrderApi());
        payPresenter.loadOrderInfo(ServiceLocator.getAccountService().getToken(), orderCode);

        titleBar.setOnLeftClickListener((v, leftMode) -> {
            if (jumpOrderDetail) {
                OrderDetailActivity.start(v.getContext(), orderId);
            }
            this.finish();
        });
        titleBar.setOnRightClickListener((v, rightMode) -> {
            MultiplePayActivity.launch(v.getContext(), orderId, orderCode);
            this.finish();
        });
        // These defaults are applied before the order response can arrive, because results are
        // delivered through the main-thread scheduler after onCreate returns; showOrderInfo then
        // overrides them.
        titleBar.setRightVisibility(View.GONE);
        payGroup.setVisibility(View.GONE);

        // HbFq stays disabled until showHbfqMoneyDesc receives a successful description.
        payTypeLayout.setHBFQPayEnable(false);

    }

    /**
     * With jumpOrderDetail the back key opens order details, finishes and consumes the event, like
     * the left title action; otherwise default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (jumpOrderDetail) {
                OrderDetailActivity.start(this, orderId);
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
