/*
 * Request type for the SDK base class. b(Bundle) calls the base a(Bundle) first, then stores
 * insertOrderId under a fixed key, null if never set. a() always returns true and b() returns 20.
 */
package com.umeng.pro;

import android.os.Bundle;

public final class WxInvoiceAuthRequest extends com.tencent.mm.opensdk.modelbase.a {

    public String insertOrderId;

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final int b() {
        return 20;
    }

    @Override
    public final void b(Bundle bundle) {
        super.a(bundle);
        bundle.putString("_wxapi_invoice_auth_insert_order_id", insertOrderId);
    }
}
