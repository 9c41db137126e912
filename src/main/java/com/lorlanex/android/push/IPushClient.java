package com.lorlanex.android.push;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推送相关操作
 */
public interface IPushClient {
    /**
     * Source-only marker for report types. BasePushClient passes 1 for a click and 2 for a
     * receipt, and any value other than 1 is reported as a receipt.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {
    }

    /**
     * 设置用户账号
     *
     * @param account 用户账号
     */
    void setAccount(Context context, String account);

    /**
     * 订阅主题
     */
    void subscribe(Context context, String subscribe);

    /**
     * 解除绑定
     */
    void unbind(Context context);

    /**
     * 设置接收消息的时间段
     *
     * @param startHour  开始时间小时
     * @param startMin   开始时间分钟
     * @param endHour    结束时间小时
     * @param endMinutes 结束时间分钟
     */
    void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMinutes);

    /**
     * 上报点击了消息
     */
    void reportClicked(String body);

    /**
     * 上报收到了消息
     */
    void reportReceived(String pushId);
}
