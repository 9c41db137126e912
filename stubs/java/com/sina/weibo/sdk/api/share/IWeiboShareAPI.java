// Stand-in for the Weibo share SDK (not served here): the share entry point.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.os.Bundle;

import android.content.Intent;

public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

    /**
     * Hands a message (text, link, thumbnail) to the Weibo app; false when it was not sent.
     */
    boolean sendRequest(Activity activity, Bundle message);
}
