/*
 * Wraps the WeChat open SDK for payments. The constructor creates the API handle for the given app
 * id and registers it. After that, either pay overload copies the fields of a WXPayReq into the
 * SDK's PayReq and sends it through that same handle. isSupportWXPay checks the installed app
 * before a payment is attempted.
 */
package com.cs.crazyschool.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay {

    private String mAppId;

    private IWXAPI mApi;

    public WXPay(Activity activity, String appId) {
        mAppId = appId;
        mApi = WXAPIFactory.createWXAPI(activity, mAppId, false);
        mApi.registerApp(mAppId);
    }

    /**
     * Throws IllegalArgumentException only for a null request; its fields are not checked, so null
     * or empty values are copied into the SDK request unchanged.
     */
    public void pay(WXPayReq req) {
        if (req == null) {
            throw new IllegalArgumentException("WxPayReq is null");
        }

        com.tencent.mm.opensdk.modelpay.PayReq payReq = new com.tencent.mm.opensdk.modelpay.PayReq();
        payReq.appId = req.appid;
        payReq.partnerId = req.partnerid;
        payReq.prepayId = req.prepayid;
        payReq.packageValue = req.packageValue;
        payReq.nonceStr = req.noncestr;
        payReq.timeStamp = req.timestamp;
        payReq.sign = req.sign;

        mApi.sendReq(payReq);
    }

    /**
     * Same as pay(WXPayReq), except it also sets extData on the SDK request.
     */
    public void pay(WXPayReq req, String extData) {
        if (req == null) {
            throw new IllegalArgumentException("WxPayReq is null");
        }

        com.tencent.mm.opensdk.modelpay.PayReq payReq = new com.tencent.mm.opensdk.modelpay.PayReq();
        payReq.appId = req.appid;
        payReq.partnerId = req.partnerid;
        payReq.prepayId = req.prepayid;
        payReq.packageValue = req.packageValue;
        payReq.nonceStr = req.noncestr;
        payReq.timeStamp = req.timestamp;
        payReq.sign = req.sign;
        payReq.extData = extData;

        mApi.sendReq(payReq);
    }

    // WeChat is installed and its API level is high enough for payment
    public boolean isSupportWXPay() {
        return mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= 570425345;
    }

}
