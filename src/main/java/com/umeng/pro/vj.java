package com.umeng.pro;

/**
 * 课堂页面生命周期变化（EventBus 事件）
 */
public class vj {
    private final cp state;

    public vj(cp state) {
        this.state = state;
    }

    public cp a() {
        return state;
    }
}
