/*
 * Wraps a MessageKey and posts itself on the default EventBus, so subscribers receive this object
 * and read its key.
 */
package com.zaltenex.newclass.message;

public class MessageEvent {
    public MessageKey key;

    public MessageEvent(MessageKey key) {
        this.key = key;
    }

    public static MessageEvent create(MessageKey key) {
        return new MessageEvent(key);
    }

    public void post() {
        EventBusHolder.getEventBus().post(this);
    }
}
