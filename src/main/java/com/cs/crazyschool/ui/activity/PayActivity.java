/*
 * Lets the user pay an order received as a PayInfo extra, through Alipay or WeChat Pay depending
 * on the checked radio button. The Alipay path runs the SDK call on a background thread and posts
 * its raw result string to resultHandler as message 1. onMessage parses that message into a toast
 * and moves to PayResultActivity on success. The WeChat path hands off to WXPay. A broadcast with
 * the PAY_SUCCESS action also leads to the result screen; the receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.cs.crazyschool.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.PayInfo;
import com.lorlanex.android.platform.pay.PayResult;
import com.cs.crazyschool.pay.WXPay;
import com.cs.crazyschool.ui.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;

public class PayActivity extends BaseActivity {

    private PayInfo payInfo;

    private ActivityHandler resultHandler;

    public static void startPay(Context context, PayInfo info) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("extra_payinfo", info);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Registered before the null check so the unregister in onDestroy has a matching
        // registration even when the screen finishes at once.
        registerReceiver(payResultReceiver, new IntentFilter("intent.action.PAY_SUCCESS"));
        payInfo = getIntent().getParcelableExtra("extra_payinfo");
        // Without a PayInfo there is nothing to show or pay, so the screen closes immediately.
        if (payInfo == null) {
            finish();
            return;
        }
        this.resultHandler = new ActivityHandler(this);
        ((TextView) findViewById(R.id.tv_sn)).setText(payInfo.sn);
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + payInfo.amount);
        ((Button) findViewById(R.id.btn_pay)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                RadioGroup payTypes = (RadioGroup) findViewById(R.id.rg_pay);
                int id = payTypes.getCheckedRadioButtonId();
                // Any choice other than the Alipay button, including no selection, goes to WeChat
                // Pay.
                if (id == R.id.rb_alipay) {
                    // 支付宝支付
                    new Thread(new Runnable() {
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            // PayTask.pay blocks until the payment flow ends, which is why it runs
                            // off the main thread. The second argument asks the SDK to show its
                            // loading indicator.
                            String result = alipay.pay(payInfo.alipayOrderInfo, true);
                            Message msg = Message.obtain(resultHandler, 1, result);
                            resultHandler.sendMessage(msg);
                        }
                    }).start();
                } else {
                    // 微信支付
                    WXPay wxpay = new WXPay(PayActivity.this, "YOUR_WECHAT_APP_ID");
                    wxpay.pay(payInfo.wxpayOrderInfo);
                }
            }
        });
    }

    @Override
    protected void onMessage(Activity activity, Message msg) {
        super.onMessage(activity, msg);
        switch (msg.what) {
            case 1:
                String result = (String) msg.obj;
                PayResult alipayResult = new PayResult(result);
                String resultStatus = alipayResult.getResultStatus();
                AppLogger.info("pay", "alipay result: " + resultStatus);
                // Status 9000 gives the success toast and the result screen, 6001 the cancel
                // toast, 8000 a result-being-confirmed toast, and any other status the failure
                // toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(activity, R.string.pay_success);
                    showPayResult();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.showMessage(activity, getString(R.string.pay_cancel));
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", 0).show();
                } else {
                    ToastUtil.showMessage(activity, getString(R.string.pay_failure));
                }
                break;
        }
    }

    private void showPayResult() {
        PayResultActivity.start(this);
        // Finishing removes the payment screen so back navigation does not return to it.
        PayActivity.this.finish();
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("intent.action.PAY_SUCCESS".equals(intent.getAction())) {
                showPayResult();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }
}
