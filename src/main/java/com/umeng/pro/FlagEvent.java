package com.umeng.pro;

/**
 * Raise the hand (true) or put it down (false); HandUpComponent follows it.
 */
public class FlagEvent extends BaseEvent {
    private final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
