/*
 * Static wrappers around the shared push client. Each call looks the client up again and does
 * nothing if it is null.
 */
package com.zaltenex.newclass.push;

import android.content.Context;

import com.lorlanex.android.push.IPushClient;
import com.lorlanex.android.push.PushManager;

public class PushHelper {

    /**
     *绑定别名
     */
    public static void bindAlias(Context context, long uid) {
        IPushClient pushClient = PushManager.getInstance().getPushClient();
        if (pushClient != null) {
            // The account is the uid as a decimal string.
            pushClient.setAccount(context, String.valueOf(uid));
        }
    }

    /**
     * 订阅账号
     */
    public static void bindAccount(Context context, String uid) {
        IPushClient pushClient = PushManager.getInstance().getPushClient();
        if (pushClient != null) {
            // Uses the same subscribe call as bindTag; the string is passed through unchanged.
            pushClient.subscribe(context, uid);
        }
    }

    /**
     * Only calls unbind on the client, if one exists.
     */
    public static void initPush(Context context){
        IPushClient client = PushManager.getInstance().getPushClient();
        if (client != null) client.unbind(context);
    }

    /**
     * 绑定 tag
     */
    public static void bindTag(Context context, String tag) {
        IPushClient pushClient = PushManager.getInstance().getPushClient();
        if (pushClient != null) {
            pushClient.subscribe(context, tag);
        }
    }
}
