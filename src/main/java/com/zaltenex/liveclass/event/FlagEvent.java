package com.zaltenex.liveclass.event;

/**
 * A flag switched on or off; when on, the thumbnail strip collapses.
 */
public class FlagEvent {
    private final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
