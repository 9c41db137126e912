/*
 * Request type whose b() returns 21 and whose a() returns true. b(Bundle) lets super.a fill the
 * bundle first, then adds nontaxPayOrderId under "_wxapi_nontax_pay_order_id".
 */
package com.umeng.pro;

import android.os.Bundle;

public final class WxNontaxPayReq extends com.tencent.mm.opensdk.modelbase.a {

    private static final int TYPE_WECHAT_NONTAXPAY_REQ = 21;

    public String nontaxPayOrderId;


    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final int b() {
        return TYPE_WECHAT_NONTAXPAY_REQ;
    }

    @Override
    public final void b(Bundle bundle) {
        super.a(bundle);
        bundle.putString("_wxapi_nontax_pay_order_id", this.nontaxPayOrderId);
    }

}
