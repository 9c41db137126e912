package com.umeng.pro;

/**
 * The user confirmed resending the failed message described by the wrapped event.
 */
public class ResendMessageEvent extends BaseEvent {
    private final MessageSendFailedEvent message;

    public ResendMessageEvent(MessageSendFailedEvent message) {
        this.message = message;
    }

    public MessageSendFailedEvent getMessage() {
        return message;
    }
}
