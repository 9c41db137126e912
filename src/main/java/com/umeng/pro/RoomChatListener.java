package com.umeng.pro;

import java.util.List;

/**
 * Listener of the room discussion: a batch of messages, one new message, one updated message and
 * the connection state.
 */
public interface RoomChatListener {
    void onNewMessages(List<ChatMessage> messages);

    void onMessageSent(ChatMessage message);

    void onMessageUpdated(ChatMessage message);

    void onConnectionChanged(boolean connected);
}
