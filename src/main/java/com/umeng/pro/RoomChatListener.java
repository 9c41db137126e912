package com.umeng.pro;

import java.util.List;

/**
 * Listener of the room discussion: a batch of messages, one new message, one updated message and
 * the connection state.
 */
public interface RoomChatListener {
    void a(List<ChatMessage> messages);

    void a(ChatMessage message);

    void b(ChatMessage message);

    void a(boolean connected);
}
