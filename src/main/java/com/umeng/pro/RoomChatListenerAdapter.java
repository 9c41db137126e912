/*
 * Each of the four callbacks does nothing, so a subclass passed to RoomChatModule.addListener
 * stays silent for any event it leaves alone.
 */
package com.umeng.pro;

import java.util.List;

/**
 * Empty RoomChatListener; subclasses override only the callbacks they need.
 */
public class RoomChatListenerAdapter implements RoomChatListener {
    @Override
    public void onNewMessages(List<ChatMessage> messages) {
    }

    @Override
    public void onMessageSent(ChatMessage message) {
    }

    @Override
    public void onMessageUpdated(ChatMessage message) {
    }

    @Override
    public void onConnectionChanged(boolean connected) {
    }
}
