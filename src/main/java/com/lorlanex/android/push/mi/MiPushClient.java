/*
 * Extends BasePushClient so that the account, subscribe and unbind calls first queue the base
 * class's server task, then make the matching call on the Mi push SDK on the caller's thread.
 * setAcceptTime goes only to the SDK.
 */
package com.lorlanex.android.push.mi;

import android.content.Context;

import com.lorlanex.android.push.BasePushClient;
import com.lorlanex.android.push.PushLog;
import com.umeng.pro.PushManager;

import java.util.concurrent.ExecutorService;

public class MiPushClient extends BasePushClient {

    public MiPushClient(String productKey, String appId, String appKey, String regId,
                        PushManager.PushWay pushWay, ExecutorService executor, String serverUrl) {
        super(productKey, appId, appKey, regId, pushWay, executor, serverUrl);
    }

    @Override
    public void setAccount(Context ctx, String cid) {
        super.setAccount(ctx, cid);
        PushLog.log2("mi push set user account");
        // This is reached only if the base call did not throw on a non-numeric cid.
        com.xiaomi.mipush.sdk.MiPushClient.setUserAccount(ctx, cid, null);
    }

    @Override
    public void subscribe(Context ctx, String subscribe) {
        super.subscribe(ctx, subscribe);
        com.xiaomi.mipush.sdk.MiPushClient.subscribe(ctx, subscribe, null);
    }

    @Override
    public void unbind(Context ctx) {
        super.unbind(ctx);
        com.xiaomi.mipush.sdk.MiPushClient.unregisterPush(ctx);
    }

    @Override
    public void setAcceptTime(Context ctx, int startHour, int startMin, int endHour, int endMinutes) {
        com.xiaomi.mipush.sdk.MiPushClient.setAcceptTime(ctx, startHour, startMin, endHour, endMinutes, null);
    }
}
