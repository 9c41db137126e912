package com.umeng.pro;

/**
 * 课堂页面生命周期变化（EventBus 事件）
 */
public class ClassPageLifecycleEvent {
    private final cp state;

    public ClassPageLifecycleEvent(cp state) {
        this.state = state;
    }

    public cp a() {
        return state;
    }
}
