/*
 * Carries one chat message whose status changed, posted by the IM component straight from its
 * service callback.
 */
package com.zaltenex.liveclass.core.event.im;

import com.zaltenex.im.ChatMessage;

/**
 * A sent message whose status changed.
 */
public class IMMessageEvent {
    private final ChatMessage message;

    public IMMessageEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
