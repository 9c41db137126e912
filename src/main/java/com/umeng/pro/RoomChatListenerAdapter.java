package com.umeng.pro;

import java.util.List;

/**
 * Empty RoomChatListener; subclasses override only the callbacks they need.
 */
public class RoomChatListenerAdapter implements RoomChatListener {
    @Override
    public void a(List<ChatMessage> messages) {
    }

    @Override
    public void a(ChatMessage message) {
    }

    @Override
    public void b(ChatMessage message) {
    }

    @Override
    public void a(boolean connected) {
    }
}
