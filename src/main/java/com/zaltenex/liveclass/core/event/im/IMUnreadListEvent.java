/*
 * Carries the new messages the IM service reported, posted by the IM component as received without
 * copying or filtering.
 */
package com.zaltenex.liveclass.core.event.im;

import com.zaltenex.im.ChatMessage;
import java.util.List;

/**
 * New messages that arrived.
 */
public class IMUnreadListEvent {
    private final List<ChatMessage> unreadList;

    public IMUnreadListEvent(List<ChatMessage> unreadList) {
        this.unreadList = unreadList;
    }

    public List<ChatMessage> getUnreadList() {
        return unreadList;
    }
}
