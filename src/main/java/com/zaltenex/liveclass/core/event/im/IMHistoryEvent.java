package com.zaltenex.liveclass.core.event.im;

import com.zaltenex.im.ChatMessage;
import java.util.List;

/**
 * Older messages of the open conversation, or a failed load (not success, no messages).
 */
public class IMHistoryEvent {
    private final boolean success;
    private final List<ChatMessage> messages;

    public IMHistoryEvent(boolean success, List<ChatMessage> messages) {
        this.success = success;
        this.messages = messages;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
