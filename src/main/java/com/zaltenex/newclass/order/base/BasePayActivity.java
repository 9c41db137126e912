/*
 * Starts payments through three channels and routes each channel's outcome into onPaySuccess,
 * which subclasses override. For Alipay, PayTask runs on a new thread and its result string is
 * posted as message what=1 to payHandler; the inherited ActivityHandler passes it back to
 * handlePayMessage. JDPayAuthor results return through onActivityResult with result code 1024 and
 * a JSON extra. The WXPay path and a study-card path are seen only as EventBus MessageBuilder
 * events delivered to onEventMainThread. onCreate must run before any payment starts, since it
 * builds payHandler and registers with EventBus; onDestroy unregisters.
 */
package com.zaltenex.newclass.order.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.pay.PayResult;
import com.cs.crazyschool.pay.WXPay;
import com.cs.crazyschool.pay.WXPayReq;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.quanotor.author.JDPayAuthor;
import de.greenrobot.event.EventBus;
import com.yy.android.educommon.log.AppLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class BasePayActivity extends OrderBaseActivity {

    /**
     * Created in onCreate on the main thread, so its messages are handled there; it is null before
     * onCreate runs.
     */
    private ActivityHandler payHandler;

    /**
     * Source-only marker on payType strings; it declares no allowed values, so the labels
     * "alipay", "jdpay", "wechatpay" and "studycardpay" below are not checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType {
    }

    /**
     * PayTask.pay runs on a new thread rather than the main thread, and its raw result goes back
     * through payHandler so the toasts and onPaySuccess run on the handler's thread.
     */
    protected void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BasePayActivity.this);
                String result = alipay.pay(orderInfo, true);
                // what=1 is the value handlePayMessage matches in case 1; changing one means
                // changing the other.
                payHandler.sendMessage(Message.obtain(payHandler, 1, result));
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The base version only logs. Every channel reaches it on the main thread: Alipay through
     * payHandler, JD through onActivityResult, and the others through onEventMainThread.
     */
    protected void onPaySuccess(@PayType String payType) {
        AppLogger.info(this, "onPaySuccess: " + payType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is ignored entirely, so no toast is shown for it.
        if (data == null) return;

        // Only result code 1024 is read as a JDPayAuthor result; any other code passes through
        // with no effect here.
        if (1024 == resultCode) {
            String jdResult = data.getStringExtra("jdpay_Result");
            AppLogger.info(this, "jdpay result: " + jdResult);
            try {
                // A missing extra or a missing payStatus key throws, and the catch below reports
                // the payment as failed.
                JSONObject jsonObject = new JSONObject(jdResult);
                String payStatus = jsonObject.getString("payStatus");
                if ("JDP_PAY_CANCEL".equals(payStatus)) {// 已取消
                    ToastUtil.showMessage(this, "支付取消");
                } else if ("JDP_PAY_SUCCESS".equals(payStatus)) {// 已成功
                    ToastUtil.showMessage(this, "支付成功");
                    onPaySuccess("jdpay");
                } else {
                    ToastUtil.showMessage(this, "支付失败");
                }
            } catch (Exception e) {
                AppLogger.error(this, e);
                ToastUtil.showMessage(this, "支付失败");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets EventBus deliver MessageBuilder posts to onEventMainThread on the main
        // thread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        payHandler = new ActivityHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the two pay-success types lead to onPaySuccess; every other event type is ignored.
     */
    public void onEventMainThread(MessageBuilder event) {
        switch (event.type) {
            case ON_PAY_SUCCESS:
                onPaySuccess("wechatpay");
                break;
            case ON_STUDY_CARD_PAY_SUCCESS:
                onPaySuccess("studycardpay");
                break;
        }
    }

    /**
     * Receives every message sent to payHandler. The activity argument is this same instance, cast
     * back to reach onPaySuccess. Status "8000" only shows a pending toast and does not call
     * onPaySuccess.
     */
    @Override
    protected void handlePayMessage(Activity activity, Message msg) {
        super.handlePayMessage(activity, msg);
        switch (msg.what) {
            case 1:
                String payResultStr = (String) msg.obj;

                // PayResult parses the raw string that PayTask.pay returned on the worker thread.
                PayResult payResult = new PayResult(payResultStr);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = payResult.getResultStatus();
                AppLogger.info("pay", "alipay result: " + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(activity, R.string.pay_success);
                    ((BasePayActivity) activity).onPaySuccess("alipay");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    // “6001”代表 支付已取消
                    ToastUtil.showToast(activity, R.string.pay_cancel);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 订单支付结果确认中
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other status, including a null one, counts as a failure.
                    ToastUtil.showToast(activity, R.string.pay_failure);
                }
                break;
            default:
                break;
        }
    }

    /**
     * OrderConfig.userToken must be set first. If it is null or empty, a RuntimeException is
     * thrown before WXPay is built. Success is observed here only through an ON_PAY_SUCCESS event.
     */
    protected void payByWechat(WXPayReq req) {
        if (TextUtils.isEmpty(OrderConfig.userToken)) throw new RuntimeException("wxpay appid is null");

        WXPay wxPay = new WXPay(this, OrderConfig.userToken);
        wxPay.pay(req);
    }

    /**
     * Passes OrderConfig.appKey and a null last argument to author. The result comes back through
     * onActivityResult.
     */
    protected void payByJdpay(String mchntId, String orderId, String orderInfo) {
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        jdPayAuthor.author(this, mchntId, orderInfo, OrderConfig.appKey, orderId, null);
    }
}
