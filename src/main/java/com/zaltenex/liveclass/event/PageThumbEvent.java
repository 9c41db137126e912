package com.zaltenex.liveclass.event;

/**
 * Asks the whiteboard thumbnail strip to expand or collapse, with or without animation.
 */
public class PageThumbEvent {
    private final boolean expanded;
    private final boolean animated;

    public PageThumbEvent(boolean expanded, boolean animated) {
        this.expanded = expanded;
        this.animated = animated;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isAnimated() {
        return animated;
    }
}
