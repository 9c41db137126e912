/*
 * Implements the conversation listener with a message-status callback that does nothing.
 */
package com.umeng.pro;

public class NoopProtocolHandler implements ConversationListener  {
    public NoopProtocolHandler() {
    }

    @Override
    public void onMessageStatusChanged(ChatMessage message, MessageStatus status) {
    }
}
