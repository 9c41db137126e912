/*
 * Generic envelope for a push message, filled by Gson from the pushed JSON with data typed as
 * PushMessageData. PushMessageHandler shows a notification only when evType is one of the two
 * constants.
 */
package com.zaltenex.newclass.push;

/**
 * 推送数据实体类
 */
public class PushData<T> {

    /**
     * The only evType values for which a notification is shown.
     */
    public static final int PUSH_TYPE_COMMON = 0; // 普通推送
    public static final int PUSH_TYPE_ANNOUNCE = 1; // 公告推送

    private long uid;
    private int evType;
    /**
     * Sent to the push client as a decimal string when a receipt or click is reported.
     */
    private long msgId;    //消息ID
    private T data;  //推送数据

    public T getData() {
        return data;
    }

    public int getEvType() {
        return evType;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getUid() {
        return uid;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEvType(int evType) {
        this.evType = evType;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "PushData{" +
                "uid=" + uid +
                ", evType=" + evType +
                ", msgId=" + msgId +
                ", data=" + data +
                '}';
    }
}
