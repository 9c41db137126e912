package com.zaltenex.im;

import java.util.List;

/**
 * Callbacks run on the thread that called the IMService method dispatching them. openConversation
 * calls onConversationOpened synchronously. onLoginFail's channelId carries the user id. History
 * and user lists may be empty when the payload omits them.
 */
public interface IMListener {
	/**
	 * 登录成功
	 */
	void onLoginSuccess();

	/**
	 * 登录失败，导致无法使用聊天服务
	 * @param code
	 * @param channelId
	 * @param extraMessage
	 */
	void onLoginFail(int code, long channelId, String extraMessage);

	/**
	 * 查询房间详情失败，导致无法使用聊天服务
	 * @param code
	 * @param extraMessage
	 */
	void onQueryRoomInfoFail(int code, String extraMessage);

	/**
	 * 消息状态发生变化
	 * @param chatMessage
	 */
	void onMessageStatusChange(ChatMessage chatMessage);

	/**
	 * Customer Service的用户发生了变化
	 * @param userInfoList
	 */
	void onCSListChange(List<ImUserInfo> userInfoList);

	/**
	 * 聊天房间信息发生变化，暂时不关注具体的信息
	 * @param enableMultiTalk 是否允许多人对话
	 */
	void onRoomInfoChange(boolean enableMultiTalk);

	/**
	 * 指定联系人的历史消息查询成功
	 * @param isNoMoreData
	 * @param partnerId
	 * @param messageList
	 */
	void onQueryHistoryMessageSuccess(boolean isNoMoreData, long partnerId, List<ChatMessage> messageList);

	/**
	 * 指定联系人的历史消息查询失败
	 * @param code
	 * @param extraMessage
	 */
	void onQueryHistoryMessageFail(int code, String extraMessage);

	/**
	 * 强制切换到某个联系人窗口
	 * @param partnerId
	 */
	void onForceSwitchConversation(long partnerId);

	/**
	 * 接收到了新的对话消息
	 * @param messageList
	 */
	void onNewMessageNotify(List<ChatMessage> messageList);

	/**
	 * 打开了与某个联系人的对话
	 * @param partnerId
	 */
	void onConversationOpened(long partnerId);
}
