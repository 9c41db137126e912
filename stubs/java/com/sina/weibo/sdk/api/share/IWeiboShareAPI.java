// Stand-in for the Weibo share SDK (not served here): the share entry point.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
