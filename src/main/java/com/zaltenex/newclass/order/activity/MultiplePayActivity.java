/*
 * Lets the user pay part of an order's outstanding balance through a chosen channel. onCreate
 * reads the order id and code from the Intent, builds a PayPresenterImpl and requests order info,
 * and the presenter replies through the PayView callbacks here, which fill the price views, the
 * HbFq and Jd info and the pay URL. The typed amount is debounced and checked against unpaidMoney
 * before it enables the pay button and requests pay details. After the base class reports a
 * payment, checkOrderPayStatus polls the order until the server shows progress, then opens the
 * success screen or returns to PayActivity.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.OrderInfoRes;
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
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 组合支付：其他支付
 */

public class MultiplePayActivity extends BasePayActivity implements PayView {

    /**
     * These views stay null until onCreate binds them with findViewById, so no callback may touch
     * them before that.
     */
    TextView goodsNameView;
    TextView priceView;
    TextView payedView;
    TextView unpaidView;
    EditText moneyEdit;
    PayTypeLayout payTypeLayout;
    Button payButton;
    TitleBar titleBar;

    private PayPresenterImpl payPresenter;
    /**
     * Defaults to 0, which getLongExtra in onCreate keeps when the Intent has no order id.
     */
    private long orderId;
    private String orderCode;

    /**
     * True only after showHbfqMoneyDesc succeeds, and reset on every amount change and on a
     * description error, so the pay button refuses HbFq until info matches the current amount.
     */
    private boolean hbfqAvailable = false;
    /**
     * One of "HbFq", "Jd", "Studycard", "Weixin" or "Zfb" once the user picks a channel, and null
     * before that, which the pay button checks.
     */
    private String payType;
    /**
     * Starts as the full order amount from showOrderInfo and is then replaced by each accepted
     * typed amount; it is submitted for payment and passed on after the status check.
     */
    private double payMoney;
    /**
     * Upper bound for the typed amount; it is 0 until showOrderInfo runs, so any positive input
     * typed before then is rejected.
     */
    private double unpaidMoney;
    /**
     * Amount already paid when the order was loaded, used by checkOrderPayStatus as the baseline
     * for detecting a new payment.
     */
    private double payedMoney;

    /**
     * Left empty because the presenter is built directly in onCreate rather than handed in here.
     */
    @Override
    public void setPresenter(OrderListPresenter presenter) {
    }

    @Override
    public boolean isActive() {
        // Returns false once finishing has started.
        return !isFinishing();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showPayUrlError(Throwable throwable) {
        AppLogger.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void showOrderInfoError(Throwable throwable) {
        AppLogger.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void onError(Throwable throwable) {
        AppLogger.error(this, "onError: ", throwable);
    }

    @Override
    public void showHbfqMoneyDescError(Throwable throwable) {
        AppLogger.error(this, "onGetHbfqMoneyDescFailure: ", throwable);
        // Clearing the info and the flag makes a later HbFq choice show the unsupported-amount
        // toast instead of submitting.
        hbfqAvailable = false;
        payTypeLayout.setHbfqInfo(null);
    }

    @Override
    public void showJdIouError(Throwable throwable) {
        AppLogger.error(this, "onGetJdIOUFailure: ", throwable);
        // Only logs and asks the layout to reset the Jd title; no toast is shown for this failure.
        payTypeLayout.setJdPayTitle();
    }

    @Override
    public void showPaySuccess() {
        // Finishing here keeps the back stack from returning to a paid order's payment screen.
        EnrollSuccessActivity.start(this);
        finish();
    }

    @Override
    protected void onPaySuccess(String payResult) {
        super.onPaySuccess(payResult);
        // The base class handles the client-side result first; the server is then polled, because
        // the order record may lag behind the payment channel's report.
        checkOrderPayStatus();
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        OrderInfo.OrderInfoBean orderInfoBean = orderInfo.orderInfo;
        if (orderInfoBean.state == 200) {
            // 订单实际完成，跳转下单完成页
            // 如果订单状态已经是200 跳转下单成功页
            EnrollSuccessActivity.start(this);
            finish();
        } else {
            // Any state other than 200 fills the views and primes payMoney with the full order
            // amount, which stays the amount to pay until the user types a valid smaller one.
            goodsNameView.setText(orderInfoBean.name);
            payMoney = orderInfo.orderInfo.money;
            unpaidMoney = orderInfo.orderInfo.noPayed;
            priceView.setText("¥" + TextFormatUtils.formatPrice(orderInfo.orderInfo.money));
            unpaidView.setText("¥" + TextFormatUtils.formatPrice(unpaidMoney));
            payedMoney = orderInfo.orderInfo.payed;
            payedView.setText("¥" + TextFormatUtils.formatPrice(payedMoney));
        }
    }

    @Override
    public void showPayUrl(PayUrlRes.PayUrlBean result) {
        String url = result.payUrl;
        // Only URLs starting with the app's own scheme prefix are handled; empty or other URLs are
        // ignored without any message.
        if (!TextUtils.isEmpty(url) && url.startsWith("edu24app")) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            // The branch is chosen by payType and the URL host must then match it; a host that
            // doesn't match leaves the user on the screen with nothing happening.
            if (TextUtils.equals(payType, "Jd")) {
                if (TextUtils.equals(host, "jdPay")) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Order_PayJD");
                    String orderId = uri.getQueryParameter("orderId");
                    String signData = uri.getQueryParameter("signData"); // 公司签名
                    // Uses the merchant from the response when it is non-empty, otherwise the
                    // built-in default id.
                    payByJdpay(orderId, signData, TextUtils.isEmpty(result.getMerchant()) ? "YOUR_JD_MERCHANT_ID" : result.getMerchant());// 京东商家号
                }
            } else if (TextUtils.equals(payType, "Zfb") || TextUtils.equals(payType, "HbFq")) {
                if (TextUtils.equals(host, "aliPay")) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Pay_Alipay");
                    // The whole query string is passed on unchanged rather than split into
                    // parameters.
                    payByAlipay(uri.getQuery());
                }

            } else {
                if (TextUtils.equals(host, "wechatPay")) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Pay_Wechat");
                    // Each field comes from the matching query parameter and is null when that
                    // parameter is absent.
                    WXPayReq payReq = new WXPayReq();
                    payReq.appid = uri.getQueryParameter("appId");
                    payReq.noncestr = uri.getQueryParameter("nonceStr");
                    payReq.packageValue = uri.getQueryParameter("package");
                    payReq.partnerid = uri.getQueryParameter("partnerId");
                    payReq.prepayid = uri.getQueryParameter("prepayId");
                    payReq.timestamp = uri.getQueryParameter("timeStamp");
                    payReq.sign = uri.getQueryParameter("sign");

                    payByWechat(payReq);
                }
            }
        }
    }

    @Override
    public void showHbfqMoneyDesc(HBFQMoneyDescRes descRes) {
        payTypeLayout.setHbfqInfo(descRes.getData().getResult());
        hbfqAvailable = true;
    }

    @Override
    public void showJdIouData(JdIOURes.JdIOUData data) {
        // The discount is floored to an int before formatting, so 9.8 shows as 9.
        String desc = getString(R.string.order_jdiou_activity_desc, data.getMaxPeriod(), ((int) Math.floor(data.getDiscount())));
        payTypeLayout.setJdIOUInfo(desc);
    }

    private void checkOrderPayStatus() {
        // The flatMap turns "nothing changed yet" into an error so that retry(5) resubscribes
        // immediately, giving at most six requests. A response passes if payed rose above the
        // payedMoney baseline or the server reports success; for example, with a baseline of 100,
        // a payed value of 150 passes even if the order is not fully paid.
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getOrderInfo(ServiceLocator.getAccountService().getToken(), orderCode)
                .flatMap(orderInfoRes -> {
                    if (orderInfoRes.data.orderInfo.payed > payedMoney ||
                            orderInfoRes.isPaySuccessful()) {
                        return Observable.just(orderInfoRes);
                    } else {
                        return Observable.error(new Exception("order nopayed"));
                    }
                })
                // 重试5次
                .retry(5)
                .subscribeOn(Schedulers.io()).doOnSubscribe(() -> ProgressDialogUtils.showProgress(this, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderInfoRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        showSyncFailureDialog();
                    }

                    @Override
                    public void onNext(OrderInfoRes orderInfoRes) {
                        ProgressDialogUtils.dismissProgress();
                        // A fully paid order goes to the success page; a partly paid one returns
                        // to PayActivity to pay the rest. Both paths finish this screen.
                        if (orderInfoRes.isPaySuccessful()) {
                            EnrollSuccessActivity.startWithPayInfo(MultiplePayActivity.this, payMoney, orderId, orderCode);
                        } else {
                            PayActivity.start(MultiplePayActivity.this, orderId, orderCode, payMoney);
                        }
                        finish();
                    }
                }));
    }

    /**
     * "Retry" restarts the whole poll with a fresh retry budget, while "close" gives up and
     * returns to PayActivity with the current payMoney.
     */
    private void showSyncFailureDialog(){
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("订单状态同步失败（若多次重试无效，请联系客服）");
        builder.setRightButton("重试", (dialog, which) -> checkOrderPayStatus());
        builder.setLeftButton("关闭", (dialog, which) -> {
            PayActivity.start(this, orderId, orderCode, payMoney);
            finish();
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_multiple_pay);
        goodsNameView = findViewById(R.id.tv_goods_name);
        priceView = findViewById(R.id.tv_price);
        payedView = findViewById(R.id.tv_payed);
        unpaidView = findViewById(R.id.tv_nopay);
        moneyEdit = findViewById(R.id.et_pay_money);
        payTypeLayout = findViewById(R.id.pay_type_layout);
        payButton = findViewById(R.id.btn_pay);
        TextView payTipsView = findViewById(R.id.pay_tips);
        TextView jdPayTipsView = findViewById(R.id.jdpay_tips);
        titleBar = findViewById(R.id.title_bar);
        // The strings set here are the values that showPayUrl and the pay button compare against,
        // so they must stay in step with those checks.
        payTypeLayout.setOnPayTypeSelectedListener(new PayTypeLayout.PayTypeSelectedListener() {
            @Override
            public void onHbfqSelected() {
                payType = "HbFq";
            }

            @Override
            public void onJdSelected() {
                payType = "Jd";
            }

            @Override
            public void onStudyCardSelected() {
                payType = "Studycard";
            }

            @Override
            public void onWechatSelected() {
                payType = "Weixin";
            }

            @Override
            public void onAlipaySelected() {
                payType = "Zfb";
            }
        });
        // The checks run in order: no channel picked, then HbFq without valid info. A study card
        // opens a web page built from the token, order id, app version and current time, skipping
        // the presenter, while any other channel submits payMoney, whose reply arrives in
        // showPayUrl.
        payButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(payType)) {
                ToastUtil.showMessage(v.getContext(), "请选择支付方式");
            } else if (TextUtils.equals("HbFq", payType) && !hbfqAvailable) {
                ToastUtil.showMessage(v.getContext(), "目前金额不支持花呗支付，请更换支付方式");
            } else {
                UmengEventTracker.trackUmengEvent(v.getContext(), "Order_clickImmediatelyPay");
                if (TextUtils.equals(payType, "Studycard")) { // 刷卡点页面
                    UmengEventTracker.trackUmengEvent(v.getContext(), "Order_PayXuexika");
                    String studyCardUrl = getString(R.string.study_card_pay_url, ServiceLocator.getAccountService().getToken(),
                            orderId, CommonUtils.getVersionName(getApplicationContext()), System.currentTimeMillis());
                    RouterNavigator.openBrowse(v.getContext(), studyCardUrl);
                } else {
                    // 使用组合支付
                    payPresenter.submitPayOrder(ServiceLocator.getAccountService().getToken(), orderId, payType, payMoney, OrderConfig.userToken);
                }
            }
        });
        orderId = getIntent().getLongExtra("extra_order_id", orderId);
        orderCode = getIntent().getStringExtra("extra_order_code");
        payPresenter = new PayPresenterImpl(
                ApiManager.getInstance().getServerApi(),
                this,
                ApiManager.getInstance().getUserApi(),
                ApiManager.getInstance().getOrderApi());
        // The reply to this request reaches showOrderInfo or showOrderInfoError.
        payPresenter.loadOrderInfo(ServiceLocator.getAccountService().getToken(), orderCode);
        // Kept disabled until a typed amount passes validation.
        payButton.setEnabled(false);
        // Each keystroke disables the button at once, and only after 500 ms without typing is the
        // latest text validated on the main thread.
        RxTextView.textChanges(moneyEdit)
                .doOnNext(text -> payButton.setEnabled(false))
                .debounce(500, TimeUnit.MILLISECONDS)// 参数是delay时间，以及时间单位
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(charSequence -> {
                            // Resetting on every change keeps HbFq info for an old amount from
                            // being used for a new one.
                            payButton.setEnabled(false);
                            payTypeLayout.setHbfqInfo(null);
                            hbfqAvailable = false;
                            if (charSequence.length() > 0) {
                                // 输入0
                                if (TextUtils.equals(charSequence, "0")) {
                                    // Clearing the field emits another change, which has length 0
                                    // and does nothing.
                                    moneyEdit.setText(null);
                                    return;
                                }
                                // 自动过滤掉最前面的0
                                try {
                                    // Text that can't be parsed, such as ".", throws here and is
                                    // only logged, so the button stays disabled.
                                    double money = Double.valueOf(charSequence);
                                    // 字符串以0开头
                                    if (charSequence.startsWith("0") && !charSequence.startsWith("0.")) {
                                        String moneyStr = String.valueOf(money);
                                        moneyEdit.setText(moneyStr);
                                        moneyEdit.setSelection(moneyStr.length());
                                    } else {
                                        // An amount above the unpaid balance shows a toast and
                                        // leaves the button disabled, and payMoney keeps its
                                        // previous value.
                                        if (money > unpaidMoney) {
                                            ToastUtil.showMessage(this, "输入金额不能大于还需支付的总金额");
                                            return;
                                        }
                                        if (money > 0) {
                                            payMoney = money;
                                            // The button is enabled as soon as the request is
                                            // sent, without waiting for the pay details to arrive.
                                            payPresenter.loadPayDetails(ServiceLocator.getAccountService().getToken(), money, 6, orderCode);
                                            payButton.setEnabled(true);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    AppLogger.error(this, "onCreate: ", e);
                                }
                            }

                        }
                        , throwable -> AppLogger.error(this, "onCreate: ", throwable));
        titleBar.setOnLeftClickListener((v, data) -> {
            // Both this title button and the hardware back key return to PayActivity with an
            // amount of 0 and close this screen.
            PayActivity.start(this, orderId, orderCode, 0);
            finish();
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回
            PayActivity.start(this, orderId, orderCode, 0);
            finish();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static void launch(Context context, long orderId, String orderCode) {
        Intent intent = new Intent(context, MultiplePayActivity.class);
        // These extra keys must match the ones onCreate reads.
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        context.startActivity(intent);
    }
}
