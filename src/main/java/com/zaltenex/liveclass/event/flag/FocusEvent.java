package com.zaltenex.liveclass.event.flag;

/**
 * The danmaku switch was turned on or off.
 */
public class FocusEvent {
    private final boolean focused;

    public FocusEvent(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }
}
