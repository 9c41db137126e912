package com.umeng.pro;

/**
 * The consultation state changed; a() is the new state.
 */
public class rh extends BaseEvent {
    private final ConsultationState state;

    public rh(ConsultationState state) {
        this.state = state;
    }

    public ConsultationState a() {
        return state;
    }
}
