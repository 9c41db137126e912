package com.umeng.pro;

/**
 * 麦克风状态变化（EventBus 事件）
 */
public class om {
    private final OpenState state;

    public om(OpenState state) {
        this.state = state;
    }

    public OpenState a() {
        return state;
    }
}
