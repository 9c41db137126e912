package com.umeng.pro;

/**
 * 老师视频流离开（EventBus 事件）
 */
public class wg {
    public boolean a;

    public wg(boolean a) {
        this.a = a;
    }
}
