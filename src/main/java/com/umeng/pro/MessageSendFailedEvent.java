package com.umeng.pro;

/**
 * A sent message failed: channel, partner and server tag of the message to offer for resending.
 */
public class MessageSendFailedEvent extends BaseEvent {
    private final ChatType channel;
    private final long partnerId;
    private final long serverTag;

    public MessageSendFailedEvent(ChatType channel, long partnerId, long serverTag) {
        this.channel = channel;
        this.partnerId = partnerId;
        this.serverTag = serverTag;
    }

    public ChatType getChannel() {
        return channel;
    }

    public long getPartnerId() {
        return partnerId;
    }

    public long getServerTag() {
        return serverTag;
    }
}
