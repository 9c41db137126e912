package com.cs.crazyschool.storage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

/**
 * Shares a text with its link and a thumbnail to Weibo; the result comes back through the
 * activity's IWeiboHandler.Response.
 */
public class WeiboShareHelper {

    public static boolean shareToWeibo(Activity activity, IWeiboShareAPI api, String text, String url, Bitmap thumb) {
        Bundle message = new Bundle();
        message.putString("text", text);
        message.putString("url", url);
        message.putParcelable("thumb", thumb);
        return api.sendRequest(activity, message);
    }
}
