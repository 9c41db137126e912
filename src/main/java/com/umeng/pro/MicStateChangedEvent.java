/*
 * Carries one mic OpenState, fixed at construction, to event subscribers.
 */
package com.umeng.pro;

/**
 * 麦克风状态变化（EventBus 事件）
 */
public class MicStateChangedEvent {
    private final OpenState state;

    public MicStateChangedEvent(OpenState state) {
        this.state = state;
    }

    public OpenState getState() {
        return state;
    }
}
