package com.zaltenex.liveclass.model.text;

/**
 * Posted on the bus with the thumbnail strip's enabled state.
 */
public class FlagValue {
    private final boolean enabled;

    public FlagValue(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
