package com.lorlanex.android.push;

import android.content.Context;

/**
 * 统一通知回调
 */
public interface PushCallback {

    /**
     * 显示一条通知触发的回调
     *
     * @param foreground 是否为前台通知
     */
    void onNotificationArrived(Context context, String title, String body,
                               boolean foreground);

    /**
     * 点击通知触发的回调
     */
    void onNotificationClicked(Context context, String title, String body);

    /**
     * 初始化时用来获取registerId的回调
     */
    void onRegistered(Context context, String regId);

    /**
     * 接收透传消息的回调
     */
    void onPassThroughMessage(Context context, String title, String body);

}
