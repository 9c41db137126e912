package com.zaltenex.im;

import com.umeng.pro.MessageStatus;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.ChatType;

import java.util.List;

/**
 * MessageListener 的空实现
 *
 */

public class MessageListenerAdapter implements MessageListener {

    /**
     * Every callback here does nothing, so subclasses override only the events they need. A new
     * MessageListener method needs an empty override here as well. MessageService passes the sync
     * tag text and mqTime to this method.
     */
    @Override
    public void onLoginSuccess(String code, int time) {

    }

    @Override
    public void onLoginFail(int status, long time, String reason) {

    }

    /**
     * MessageService passes the kick code as the first argument and the decoded message text as
     * the second.
     */
    @Override
    public void onBeKickOut(long oldVersion, String newVersion) {

    }

    /**
     * 消息发送状态变化
     */
    @Override
    public void onMessageStatusChange(ChatMessage msg) {

    }

    /**
     * 消息内容处理进度变化
     *
     * @param msg      消息
     */
    @Override
    public void onMessageContentProgressChange(ChatMessage msg, long progress, long total) {

    }

    /**
     * 消息内容状态变化
     *
     * @param msg    消息
     * @param status 消息状态
     */
    @Override
    public void onMessageContentStatusChange(ChatMessage msg, MessageStatus status) {

    }

    /**
     * 新收到消息
     *
     * @param channel   聊天频道
     * @param partnerId 聊天对方
     * @param msgList   消息列表
     */
    @Override
    public void onNewMessages(ChatType channel, long partnerId, List<ChatMessage> msgList) {

    }

    /**
     * 查询消息成功
     *
     * @param isNoMoreData 是否已无更多消息
     * @param partnerId    聊天对方
     * @param msgList      消息列表
     */
    @Override
    public void onQueryMessagesSuccess(boolean isNoMoreData, long partnerId, List<ChatMessage> msgList) {

    }

    /**
     * 查询消息失败
     *
     * @param retCode 失败原因
     * @param message 失败描述
     */
    @Override
    public void onQueryMessagesFail(int retCode, String message) {

    }

    /**
     * 会话强制跳转
     *
     * @param assistantId 强制跳转到该会话人
     */
    @Override
    public void onForceSwitchConversation(long assistantId) {

    }


    /**
     * 网络状况通知回调
     *
     * @param networkType 网络类型：1-WIFI 2-其他网络 0-无网络
     */
    @Override
    public void onNetworkChanged(int networkType) {

    }

    /**
     * 连接状态变化
     */
    @Override
    public void onStateChange(ConnectionState state) {

    }

    /**
     * 辅导列表变化
     */
    @Override
    public void onAssistantListChange(List<ImUserInfo> users) {

    }

    /**
     * 辅导老师多人会话开关变更
     *
     * @param enable 是否允许多人会话
     */
    @Override
    public void onAssistantMultiTalkChange(boolean enable) {

    }

    /**
     * 我的聊天禁言状态变化
     *
     * @param banExpireTime   禁言到期时间
     */
    @Override
    public void onRoomMyChatEnableUpdate(boolean isEnableDiscuss, long banExpireTime) {

    }

    /**
     * 房间全员禁言状态
     *
     * @param isDisabledAll     是否全员禁言
     */
    @Override
    public void onRoomAllChatEnableUpdate(boolean isDisabledAll, boolean isDisabledDiscuss) {

    }

    /**
     * 房间聊天频率限制
     *
     * @param sendMsgInterval 聊天时间间隔
     */
    @Override
    public void onRoomTimeLimitUpdate(long sendMsgInterval) {

    }

    /**
     * The message holds only what MessageService sets from the recall callback: tag, channel,
     * partner, success flag and text.
     */
    @Override
    public void onMessageRecallChange(ChatMessage chatMessage) {

    }

    /**
     * 房间聊天字数限制
     *
     * @param maxMsgLength 最大的聊天字数
     */
    @Override
    public void onRoomLengthLimitUpdate(long maxMsgLength) {

    }
}
