/*
 * Shows the result screen after a payment and starts the follow-up requests. onCreate hides the
 * result views and reads the amount, order id and order code passed by startWithPayInfo.
 * requestOrderInfo then polls the server until the order reports as paid. A paid group-buy order
 * is handed to a web page and the screen closes; otherwise showPayResult picks the message and
 * buttons from the order's product kinds, reports the payment and asks for the credit ratio. Each
 * request is added to the inherited compositeSubscription, and a progress dialog covers the order
 * and credit requests.
 */
package com.zaltenex.newclass.order.paysuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.integration.response.CreditRatioRes;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.IntegrationTipsToast;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import de.greenrobot.event.EventBus;
import com.umeng.pro.IntegrationApi;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 支付成功后，显示结果的页面
 */
public class EnrollSuccessActivity extends OrderBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by startWithPayInfo and onCreate; both sides must use the same
     * string, or onCreate falls back to the default value.
     */
    private static final String EXTRA_PAY_MONEY = "extra_pay_money";
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_ORDER_CODE = "extra_order_code";
    /**
     * Read from the launch intent. When start is used instead of startWithPayInfo they stay 0, 0
     * and null, which skips the order query, the payment report and the credit request.
     */
    private double payMoney;
    private long orderId;
    private String orderCode;
    private Button startToLearnButton;
    private Button downloadTikuButton;
    private TextView successMessageView;

    /**
     * Launches without pay info, so onCreate finds no order code and showPayResult runs at once
     * with a null order, which shows the study message.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnrollSuccessActivity.class);
        context.startActivity(intent);
    }

    public static void startWithPayInfo(Context context, double payMoney, long orderId, String orderCode) {
        Intent intent = new Intent(context, EnrollSuccessActivity.class);
        intent.putExtra(EXTRA_PAY_MONEY, payMoney);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_CODE, orderCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_enroll_success);

        startToLearnButton = (Button) findViewById(R.id.start_to_learn_view);
        downloadTikuButton = (Button) findViewById(R.id.btn_download_tiku);
        startToLearnButton.setOnClickListener(this);
        // Both action buttons and the success info group start hidden and only showPayResult
        // reveals them, so nothing shows while the status is being checked or after a group-buy
        // redirect.
        startToLearnButton.setVisibility(View.GONE);
        downloadTikuButton.setOnClickListener(this);
        downloadTikuButton.setVisibility(View.GONE);
        findViewById(R.id.g_pay_success_info).setVisibility(View.GONE);
        successMessageView = (TextView) findViewById(R.id.tv_success_message);
        payMoney = getIntent().getDoubleExtra(EXTRA_PAY_MONEY, 0);
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
        // Must run after the extras are read, because it branches on orderCode.
        requestOrderInfo();
    }

    /**
     * With an order code, queries the order and passes it on only once the server marks it paid;
     * without one, shows the result straight away.
     */
    private void requestOrderInfo() {
        if (!TextUtils.isEmpty(orderCode)) {
            IServerApi iServerApi = ApiManager.getInstance().getServerApi();
            // doOnSubscribe sits after retry, so the progress dialog is shown once for the whole
            // polling run, not once per attempt.
            compositeSubscription.add(iServerApi.getOrderInfo(ServiceLocator.getAccountService().getToken(), orderCode)
                    .flatMap(orderInfoRes -> {
                        // 订单未支付时抛出错误，由 retry 重新查询
                        if (orderInfoRes.isPaySuccessful()) {
                            return Observable.just(orderInfoRes.data);
                        }
                        // retry(5) below allows five resubscriptions, so the server is asked at
                        // most six times; a network error also uses up one attempt.
                        return Observable.error(new Exception("order nopayed"));
                    })
                    .retry(5)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> ProgressDialogUtils.showProgress(EnrollSuccessActivity.this, false))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OrderInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressDialogUtils.dismissProgress();
                            // Reached only after every retry has failed; the dialog's retry button
                            // starts a fresh run of up to six queries.
                            showSyncErrorDialog();
                        }

                        @Override
                        public void onNext(OrderInfo orderInfo) {
                            ProgressDialogUtils.dismissProgress();
                            // A positive pintuan id sends the user to the page built from the
                            // server base url and that id, and closes this screen without showing
                            // the local result.
                            if (orderInfo.getPintuanId() > 0) {
                                String url = getString(R.string.pintuan_url, getString(R.string.server_base_url), orderInfo.getPintuanId());
                                RouterNavigator.openBrowse(getApplicationContext(), url);
                                finish();
                            } else {
                                showPayResult(orderInfo);
                            }
                            // Posted in both branches, but not when the query ends in onError.
                            EventBus.getDefault().post(new MessageBuilder(EventType.ON_BUY_GOODS));
                        }
                    }));
        } else {
            // No order code: a null order makes showPayResult fall through to the plain study
            // message.
            showPayResult(null);
        }
    }

    /**
     * The right button repeats the order query; the left button opens home and closes this screen.
     */
    private void showSyncErrorDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(EnrollSuccessActivity.this);
        builder.setMessage("订单状态同步失败（若多次重试无效，请联系客服）");
        builder.setRightButton("重试", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                requestOrderInfo();
            }
        });
        builder.setLeftButton("关闭", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                RouterNavigator.openHome(dialog.getContext(), true);
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Each button opens its target and then finishes this result screen.
        int id = v.getId();
        if (id == R.id.start_to_learn_view) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickBeginLearn");
            RouterNavigator.openHome(v.getContext(), true);
            finish();
        } else if (id == R.id.btn_download_tiku) {
            RouterNavigator.openTikuAppList(v.getContext());
            finish();
        }
    }

    /**
     * Study plus tiku shows both buttons, tiku alone shows only the download button, and anything
     * else, including a null order, shows the study message with the start button.
     */
    private void showPayResult(OrderInfo orderInfo) {
        findViewById(R.id.g_pay_success_info).setVisibility(View.VISIBLE);
        boolean containsStudy = false;
        boolean containsTiku = false;
        if (orderInfo != null) {
            containsTiku = orderInfo.containsTikuProduct();         // 包含刷题
            containsStudy = orderInfo.containsStudyProduct();       // 包含学习
        }

        //订单内容提示
        if (containsStudy && containsTiku) {
            successMessageView.setText(R.string.enroll_success_study_tiku);
            downloadTikuButton.setVisibility(View.VISIBLE);
            startToLearnButton.setVisibility(View.VISIBLE);
        } else if (containsTiku) {                              // 刷题订单
            successMessageView.setText(R.string.enroll_success_tiku);
            downloadTikuButton.setVisibility(View.VISIBLE);
        } else {                                                //学习订单
            successMessageView.setText(R.string.enroll_success_notice_string);
            startToLearnButton.setVisibility(View.VISIBLE);
        }

        //上报支付成功
        if (orderId > 0) {
            reportPaySuccess(orderId);
        }
        //获取用户积分信息
        if (payMoney > 0) {
            requestCreditReward(payMoney);
        }
    }

    /**
     * Sends the order id with a fixed terminal tag. The result is only logged, so a failed report
     * does not change the screen. The inner check repeats the caller's guard.
     */
    private void reportPaySuccess(long orderId) {
        if (orderId > 0) {
            IServerApi iServerApi = ApiManager.getInstance().getServerApi();
            compositeSubscription.add(iServerApi.submitWithName(ServiceLocator.getAccountService().getToken(), orderId, "terminal_app_android")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, "reportPaySuccess: ", e);
                        }

                        @Override
                        public void onNext(BaseRes baseRes) {
                            AppLogger.info(this, "reportPaySuccess: " + baseRes.isSuccessful());
                        }
                    }));
        }
    }

    /**
     * Fetches the credits-per-money ratio and turns it into points for this payment. For example,
     * a ratio of 0.5 with payMoney 99.9 gives 49.95, truncated to 49 credits, which shows a toast
     * and posts a credit refresh event.
     */
    private void requestCreditReward(final double payMoney) {
        IntegrationApi integrationApi = ApiManager.getInstance().getBookApi();
        compositeSubscription.add(integrationApi.getCreditRatio()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(EnrollSuccessActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreditRatioRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        AppLogger.error(this, "get credit radio error!", e);
                    }

                    @Override
                    public void onNext(CreditRatioRes creditRatioRes) {
                        ProgressDialogUtils.dismissProgress();
                        if (creditRatioRes.isSuccessful()) {
                            double ratio = creditRatioRes.data.getRatio();
                            // A ratio of zero or below skips both the toast and recording the
                            // ratio. A positive ratio is recorded even when the credits round down
                            // to zero.
                            if (ratio > 0) {
                                // The int cast truncates: a ratio of 0.01 with payMoney 50 gives
                                // 0.5, which becomes 0, so no toast and no refresh event.
                                int getCredits = (int) (ratio * payMoney);
                                if (getCredits >= 1) {
                                    new IntegrationTipsToast(EnrollSuccessActivity.this, "报名成功", getCredits).show();
                                    // 需要刷新用户积分
                                    EventBus.getDefault().post(new MessageBuilder(EventType.ON_REFRESH_USER_CREDIT));
                                }
                                //将credit_ratio存到本地
                                ServiceLocator.getMetricReporter().recordMetric(EnrollSuccessActivity.this.getApplicationContext(), "key_credit_ratio", ratio);
                            }
                        }
                    }
                })
        );
    }
}
