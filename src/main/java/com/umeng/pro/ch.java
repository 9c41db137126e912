package com.umeng.pro;

/**
 * 摄像头画面展开/收起（EventBus 事件）
 */
public class ch {
    private final boolean value;

    public ch(boolean value) {
        this.value = value;
    }

    public boolean a() {
        return value;
    }
}
