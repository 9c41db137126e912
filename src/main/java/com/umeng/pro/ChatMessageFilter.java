package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the room discussion messages and filters them for display. In teacher-only mode only the
 * teacher's messages and one's own pass.
 */
public class ChatMessageFilter {
    private final long myUid;
    private final List<ChatMessage> messages = new ArrayList<>();
    private final List<ChatMessage> sent = new ArrayList<>();
    private boolean onlyTeacher = false;

    public ChatMessageFilter(long myUid) {
        this.myUid = myUid;
    }

    /**
     * Stores a batch and returns the part of it that passes the filter.
     */
    public List<ChatMessage> addMessages(List<ChatMessage> list) {
        for (ChatMessage message : list) {
            store(message);
        }
        return filter(list);
    }

    /**
     * Stores a message this client sent; true when it passes the filter.
     */
    public boolean addSentMessage(ChatMessage message) {
        store(message);
        sent.add(message);
        return accept(message);
    }

    /**
     * A message this client sent and the IM's echo of it carry the same request sequence (getSendTime):
     * the echo replaces the sent one still waiting for it, so the message is kept once. The same account
     * on another client numbers its requests apart: its messages replace none of this client's once echoed.
     */
    private void store(ChatMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage stored = messages.get(i);
            if (message.getDuration() == myUid && stored.getSendTime() == message.getSendTime()
                    && sent.remove(stored)) {
                messages.set(i, message);
                return;
            }
        }
        messages.add(message);
    }

    /**
     * Replaces the stored message with the same id; true when it passes the filter.
     */
    public boolean updateMessage(ChatMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSendTime() == message.getSendTime()) {
                messages.set(i, message);
                break;
            }
        }
        return accept(message);
    }

    /**
     * Sets teacher-only mode; true when the mode changed.
     */
    public boolean setOnlyTeacher(boolean onlyTeacher) {
        if (this.onlyTeacher == onlyTeacher) {
            return false;
        }
        this.onlyTeacher = onlyTeacher;
        return true;
    }

    /**
     * All stored messages that pass the filter, oldest first.
     */
    public List<ChatMessage> getFilteredMessages() {
        return filter(messages);
    }

    public boolean isOnlyTeacher() {
        return onlyTeacher;
    }

    private List<ChatMessage> filter(List<ChatMessage> list) {
        List<ChatMessage> result = new ArrayList<>();
        for (ChatMessage message : list) {
            if (accept(message)) {
                result.add(message);
            }
        }
        return result;
    }

    private boolean accept(ChatMessage message) {
        return !onlyTeacher || MessageSender.isTeacher(message.getSender()) || message.getDuration() == myUid;
    }
}
