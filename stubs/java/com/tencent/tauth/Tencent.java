// Stand-in for the QQ open SDK (not served here): a handle for the app id; QQ itself is not present.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }
}
