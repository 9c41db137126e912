package com.umeng.pro;

/**
 * 老师视频流就绪（EventBus 事件）
 */
public class vg {
    public boolean a;

    public vg(boolean a) {
        this.a = a;
    }
}
