// Stand-in for the Alipay SDK (not served here): no payment can be made, so every order answers unpaid (status 4000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * The Alipay result string; its resultStatus is 4000, an order that was not paid.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
