package com.zaltenex.liveclass.event.state;

/**
 * Whether the goods cart button shows.
 */
public class VisibleEvent {
    private final boolean visible;

    public VisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
