package com.umeng.pro;

/**
 * The consultation state changed; getState() is the new state.
 */
public class ConsultationStateChangedEvent extends BaseEvent {
    private final ConsultationState state;

    public ConsultationStateChangedEvent(ConsultationState state) {
        this.state = state;
    }

    public ConsultationState getState() {
        return state;
    }
}
