/*
 * Mutable holder for one chat message: a ConsultationItem payload, an optional extra
 * MessageContent, create/send/receive timestamps, a sequence number, a read flag, a send status, a
 * summary, a title and a channel. getText, getSender and getDuration do not keep copies; they read
 * through to whatever content object is set at call time. So replacing the content with setContent
 * changes what those three return.
 */
package com.umeng.pro;

public class ChatMessage {
    /**
     * Starts as a fresh ConsultationItem, so the three read-through getters work on a new message;
     * after setContent(null) they throw NullPointerException.
     */
    private ConsultationItem content = new ConsultationItem();
    private long createTime = 0;
    private MessageContent extra = null;
    private long receiveTime = 0;
    private boolean read = false;
    private long sendTime = 0;
    /**
     * A new message reports SEND_FAIL until setSendStatus assigns another status.
     */
    private SendStatus sendStatus = SendStatus.SEND_FAIL;
    private long sequence = 0;
    private CharSequence summary = null;
    private String title;
    /**
     * A new message is P2P until setChannel changes it.
     */
    private ChatType channel = ChatType.P2P;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getSendTime() {
        return this.sendTime;
    }

    public long getReceiveTime() {
        return this.receiveTime;
    }

    public ConsultationItem getContent() {
        return this.content;
    }

    public CharSequence getText() {
        return this.content.getText();
    }

    public MessageSender getSender() {
        return this.content.getSender();
    }

    public long getDuration() {
        return this.content.getDuration();
    }

    public SendStatus getSendStatus() {
        return this.sendStatus;
    }

    public long getSequence() {
        return this.sequence;
    }

    public CharSequence getExtraText() {
        MessageContent messageContent = this.extra;
        // Returns the text only when extra is a TextItem; for a null extra or any other
        // MessageContent type it returns an empty string, never null.
        return messageContent instanceof TextItem ? ((TextItem) messageContent).getText() : "";
    }

    public ChatType getChannel() {
        return this.channel;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setSendStatus(SendStatus sendStatus2) {
        this.sendStatus = sendStatus2;
    }

    public CharSequence getSummary() {
        return this.summary;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setRead(boolean read2) {
        this.read = read2;
    }

    public void setChannel(ChatType channel2) {
        this.channel = channel2;
    }

    public void setContent(ConsultationItem content2) {
        this.content = content2;
    }

    public MessageContent getExtra() {
        return this.extra;
    }

    public void setExtra(MessageContent extra2) {
        this.extra = extra2;
    }

    public void setSummary(CharSequence summary2) {
        this.summary = summary2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }
}
