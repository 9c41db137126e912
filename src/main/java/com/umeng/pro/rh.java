package com.umeng.pro;

/**
 * The consultation state changed; a() is the new state.
 */
public class rh extends BaseEvent {
    private final vk state;

    public rh(vk state) {
        this.state = state;
    }

    public vk a() {
        return state;
    }
}
