package com.umeng.pro;

/**
 * 套件服务事件（EventBus 事件）
 */
public class mi {
    private final int type;

    public mi(int type) {
        this.type = type;
    }

    public int a() {
        return type;
    }
}
