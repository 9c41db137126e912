package com.cs.crazyschool.pay;

import android.app.Activity;

import com.tencent.mm.sdk.g.a_2;
import com.tencent.mm.sdk.g.d_2;

public class WXPay {

    private String mAppId;

    private a_2 mApi;

    /**
     * Builds the API object from the activity and app id, then passes the same id to it once
     * before any payment call. Each instance holds its own API object.
     */
    public WXPay(Activity activity, String appId) {
        mAppId = appId;
        mApi = d_2.a(activity, mAppId, false);
        mApi.a(mAppId);
    }

    /**
     * Throws IllegalArgumentException when req is null. Its fields are copied across without
     * checks, so a null field stays null.
     */
    public void pay(WXPayReq req) {
        if (req == null) {
            throw new IllegalArgumentException("WxPayReq is null");
        }

        com.tencent.mm.sdk.f.a_2 payReq = new com.tencent.mm.sdk.f.a_2();
        payReq.c = req.appid;
        payReq.d = req.partnerid;
        payReq.e = req.prepayid;
        payReq.h = req.packageValue;
        payReq.f = req.noncestr;
        payReq.g = req.timestamp;
        payReq.i = req.sign;

        mApi.a(payReq);
    }

    /**
     * Same as pay(req), but also sets extData on the request. extData is passed through without
     * checks.
     */
    public void pay(WXPayReq req, String extData) {
        if (req == null) {
            throw new IllegalArgumentException("WxPayReq is null");
        }

        com.tencent.mm.sdk.f.a_2 payReq = new com.tencent.mm.sdk.f.a_2();
        payReq.c = req.appid;
        payReq.d = req.partnerid;
        payReq.e = req.prepayid;
        payReq.h = req.packageValue;
        payReq.f = req.noncestr;
        payReq.g = req.timestamp;
        payReq.i = req.sign;
        payReq.j = extData;

        mApi.a(payReq);
    }

    // WeChat is installed and its API level is high enough for payment
    public boolean isSupportWXPay() {
        // Both conditions must hold. The version is compared against a fixed threshold.
        return mApi.a() && mApi.b() >= 570425345;
    }

}
