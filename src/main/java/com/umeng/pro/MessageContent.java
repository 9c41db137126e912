/*
 * Holds one IM message's type, fixed at construction, and its status and progress counters, which
 * change as the content loads.
 */
package com.umeng.pro;

/**
 * IM 消息内容：类型、状态和上传进度
 */
public class MessageContent {

    private final MessageType type;
    /**
     * Null until setStatus is called. progress and total start at 0 and are never checked against
     * each other, so code that divides progress by total must handle a total of 0 itself.
     */
    private MessageStatus status;
    private long progress;
    private long total;

    public MessageContent(MessageType type) {
        this.type = type;
    }

    public MessageType getType() {
        return type;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
