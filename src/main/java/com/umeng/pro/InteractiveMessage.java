/*
 * Value object holding an event id, an AnswerType and a message string; all three are set once in
 * the constructor and afterwards are only read through getters.
 */
package com.umeng.pro;

import com.zaltenex.interactive.AnswerType;

/**
 * 互动课堂消息
 */
public class InteractiveMessage extends EmptyMarker2 {
    private long eventId;
    private AnswerType interactiveClient;
    private String message;

    public InteractiveMessage(long eventId, AnswerType interactiveClient, String message) {
        this.eventId = eventId;
        this.interactiveClient = interactiveClient;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public long getEventId() {
        return eventId;
    }

    public AnswerType getInteractiveClient() {
        return interactiveClient;
    }
}
