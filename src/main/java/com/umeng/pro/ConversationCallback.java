package com.umeng.pro;

import java.util.List;

/**
 * What ConversationModule tells about the open consultation conversation: its new and history
 * messages, message and content state, a failed history query and a forced switch of assistant.
 */
public interface ConversationCallback {

    void onMessageStatusChange(ChatMessage message);

    void onMessageRecall(ChatMessage message);

    void onMessageContentStatusChange(ChatMessage message, MessageStatus oldStatus);

    void onMessageContentProgressChange(ChatMessage message, long progress, long fileSize);

    void onQueryMessagesFail();

    void onHistoryMessages(List<ChatMessage> messages);

    void onNewMessages(List<ChatMessage> messages);

    void onForceSwitchConversation(long uid);
}
