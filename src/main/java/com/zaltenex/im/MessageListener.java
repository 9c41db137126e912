package com.zaltenex.im;

import com.umeng.pro.MessageStatus;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.ChatType;

import java.util.List;

/**
 * 在线聊天 listener
 *
 */
public interface MessageListener {

    /**
     * 登录成功
     */
    void onLoginSuccess(String code, int time);

    /**
     * 登录失败
     */
    void onLoginFail(int status, long time, String reason);

    /**
     * 被踢下线
     */
    void onBeKickOut(long oldVersion, String newVersion);

    /**
     * 消息发送状态变化
     */
    void onMessageStatusChange(ChatMessage message);

    /**
     * 消息内容处理进度变化
     */
    void onMessageContentProgressChange(ChatMessage message, long progress, long total);

    /**
     * 消息内容状态变化
     */
    void onMessageContentStatusChange(ChatMessage message, MessageStatus status);

    /**
     * 新收到消息
     *
     * @param channel   聊天频道
     * @param partnerId 聊天对方
     * @param msgList   消息列表
     */
    void onNewMessages(ChatType channel, long partnerId, List<ChatMessage> msgList);

    /**
     * 查询消息成功
     *
     * @param isNoMoreData 是否已无更多消息
     * @param partnerId    聊天对方
     * @param msgList      消息列表
     */
    void onQueryMessagesSuccess(boolean isNoMoreData, long partnerId, List<ChatMessage> msgList);

    /**
     * 查询消息失败
     *
     * @param retCode 失败原因
     * @param message 失败描述
     */
    void onQueryMessagesFail(int retCode, String message);

    /**
     * 会话强制跳转
     *
     * @param assistantId 强制跳转到该会话人
     */
    void onForceSwitchConversation(long assistantId);

    /**
     * 网络状况通知回调
     *
     * @param networkType 网络类型：1-WIFI 2-其他网络 0-无网络
     */
    void onNetworkChanged(int networkType);

    /**
     * 连接状态变化
     */
    void onStateChange(ConnectionState state);

    /**
     * 辅导列表变化
     */
    void onAssistantListChange(List<ImUserInfo> users);

    /**
     * 辅导老师多人会话开关变更
     *
     * @param enable 是否允许多人会话
     */
    void onAssistantMultiTalkChange(boolean enable);

    /**
     * 消息撤回通知
     */
    void onMessageRecallChange(ChatMessage message);

    /**
     * 我的聊天禁言状态变化
     *
     * @param isBanned      我是否被禁言
     * @param banExpireTime 禁言到期时间
     */
    void onRoomMyChatEnableUpdate(boolean isBanned, long banExpireTime);

    /**
     * 房间全员禁言状态
     */
    void onRoomAllChatEnableUpdate(boolean isDisabledAll, boolean isDisabledDiscuss);

    /**
     * 房间发言时间间隔限制
     *
     * @param sendMsgInterval 发言时间间隔
     */
    void onRoomTimeLimitUpdate(long sendMsgInterval);

    /**
     * 房间发言字数限制
     */
    void onRoomLengthLimitUpdate(long maxMsgLength);
}
