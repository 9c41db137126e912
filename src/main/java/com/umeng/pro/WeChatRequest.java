/*
 * Request type for the WeChat open SDK base class that fills itself from a Bundle during
 * construction. a() returns true and b() returns the constant 17; the Bundle overrides only
 * delegate to super.
 */
package com.umeng.pro;

import android.os.Bundle;

public class WeChatRequest extends com.tencent.mm.opensdk.modelbase.a {
    public WeChatRequest(Bundle bundle) {
        a(bundle);
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public int b() {
        return 17;
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
    }
}
