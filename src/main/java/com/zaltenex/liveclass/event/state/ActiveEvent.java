/*
 * Holds a single final boolean fixed at construction and returned unchanged by getActive.
 */
package com.zaltenex.liveclass.event.state;

/**
 * Whether the coupon button shows.
 */
public class ActiveEvent {
    private final boolean active;

    public ActiveEvent(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
