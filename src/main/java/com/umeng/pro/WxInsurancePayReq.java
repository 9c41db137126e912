/*
 * Request carrying an insurance order id; when written to a Bundle, the superclass writes its
 * fields first, then the id is added under its own key.
 */
package com.umeng.pro;

import android.os.Bundle;

public final class WxInsurancePayReq extends com.tencent.mm.opensdk.modelbase.a {
    public String insuranceOrderId;

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final int b() {
        return 22;
    }

    @Override
    public final void b(Bundle bundle) {
        super.a(bundle);
        bundle.putString("_wxapi_pay_insourance_order_id", insuranceOrderId);
    }
}
