package com.umeng.pro;

/**
 * 进入直播间失败（EventBus 事件）：a 为失败类型，b 为错误码，c 为提示文字
 */
public class qo {
    public int a;
    public int b;
    public String c;

    public qo(int type, String message) {
        this.a = type;
        this.c = message;
    }

    public qo(int type, int code) {
        this.a = type;
        this.b = code;
    }
}
