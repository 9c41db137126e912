/*
 * Each constructor fills only one of code and message; the field left out keeps its default, 0 for
 * code and null for message.
 */
package com.umeng.pro;

/**
 * 进入直播间失败（EventBus 事件）：type 为失败类型，code 为错误码，message 为提示文字
 */
public class EnterRoomFailedEvent {
    public int type;
    public int code;
    public String message;

    public EnterRoomFailedEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public EnterRoomFailedEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
