package com.zaltenex.liveclass.model;

import com.zaltenex.im.ChatMessage;

/**
 * The result of sending: when pinned, the sent message (getType) is listed; otherwise getContent says why nothing was sent.
 */
public class ChatEntry {
    private final boolean pinned;
    private final ChatMessage type;
    private final String content;

    public ChatEntry(boolean pinned, ChatMessage type, String content) {
        this.pinned = pinned;
        this.type = type;
        this.content = content;
    }

    public boolean isPinned() {
        return pinned;
    }

    public ChatMessage getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
