// Stand-in for the Weibo share SDK (not served here): the Weibo app is never installed, so nothing is shared.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.content.Intent;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp() {
                // Registering needs the Weibo app, which is never installed.
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                // Without the Weibo app no intent carries a share result.
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, Bundle message) {
                // Nothing can be sent without the Weibo app.
                return false;
            }
        };
    }
}
