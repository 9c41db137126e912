package com.zaltenex.liveclass.event;

import com.zaltenex.ghost.common.LifecycleEvent;

/**
 * The live room activity's lifecycle step (resume, pause, stop).
 */
public class ItemEvent {
    private final LifecycleEvent event;

    public ItemEvent(LifecycleEvent event) {
        this.event = event;
    }

    public LifecycleEvent getEvent() {
        return event;
    }
}
