/*
 * An immutable event wrapping one lifecycle state, fixed at construction; the constructor does not
 * reject null.
 */
package com.umeng.pro;

/**
 * 课堂页面生命周期变化（EventBus 事件）
 */
public class ClassPageLifecycleEvent {
    private final ClassPageLifecycle state;

    public ClassPageLifecycleEvent(ClassPageLifecycle state) {
        this.state = state;
    }

    public ClassPageLifecycle getState() {
        return state;
    }
}
