/*
 * Bundles the peer's ImUserInfo with a list of ChatMessage; both references are kept as passed, so
 * the list is not copied and later edits to it appear through getMessages.
 */
package com.zaltenex.liveclass.model;

import com.zaltenex.im.ChatMessage;
import com.zaltenex.im.ImUserInfo;
import java.util.List;

/**
 * The open conversation: the peer and its recent messages.
 */
public class ChatSnapshot {
    private final ImUserInfo state;
    private final List<ChatMessage> messages;

    public ChatSnapshot(ImUserInfo state, List<ChatMessage> messages) {
        this.state = state;
        this.messages = messages;
    }

    public ImUserInfo getState() {
        return state;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
