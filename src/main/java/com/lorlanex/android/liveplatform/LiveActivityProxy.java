/*
 * Entry page reached through the router path /liveProxy. The router runs the login and live-entry
 * interceptors first; onCreate then reads either channel parameters or share info from the intent,
 * enters the live channel with them and finishes at once. The two static launchers build that
 * router request with the matching extra.
 */
package com.lorlanex.android.liveplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrono.data.server.entity.ShareInfo;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.pro.LoginInterceptor;

@RouterUri(path = "/liveProxy",
    interceptors = {LoginInterceptor.class, LiveEnterInterceptor.class})
public class LiveActivityProxy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LiveChannelParams channelParams = getIntent().getParcelableExtra("extra_channel_params");
        ShareInfo.ListBean listBean = getIntent().getParcelableExtra("extra_share_info_bean");

        // Channel parameters are used when both extras are present; with neither extra, the
        // activity only finishes.
        if (channelParams != null) {
            LiveEntrance.enterChannel(this, channelParams);
        } else if (listBean != null) {
            LiveEntrance.enterChannel(
                this,
                listBean.topid,
                listBean.sid,
                listBean.lessonId,
                listBean.course_name,
                listBean.clsId);
        }

        // finish runs on every path, so this activity does not remain on the back stack.
        finish();
    }

    public static void launchWithShareInfo(Context context, ShareInfo.ListBean shareInfo,
                                           String shareKey) {
        com.sankuai.waimai.router.common.DefaultUriRequest router = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/liveProxy");
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            router.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        router.putExtra("extra_share_info_bean", shareInfo);
        router.putExtra("extra_share_key", shareKey);
        router.start();
    }

    public static void launchWithChannelParams(Context context, LiveChannelParams channelParams) {
        com.sankuai.waimai.router.common.DefaultUriRequest router = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/liveProxy");
        if (!(context instanceof Activity)) {
            router.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        router.putExtra("extra_channel_params", channelParams);
        router.start();
    }
}
