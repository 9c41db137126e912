package com.umeng.pro;

/**
 * 进入直播间失败（EventBus 事件）：a 为失败类型，b 为错误码，c 为提示文字
 */
public class EnterRoomFailedEvent {
    public int a;
    public int b;
    public String c;

    public EnterRoomFailedEvent(int type, String message) {
        this.a = type;
        this.c = message;
    }

    public EnterRoomFailedEvent(int type, int code) {
        this.a = type;
        this.b = code;
    }
}
