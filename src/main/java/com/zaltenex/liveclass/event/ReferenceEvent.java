package com.zaltenex.liveclass.event;

import com.zaltenex.ghost.common.ScreenOrientation;

/**
 * The screen orientation the live room now shows.
 */
public class ReferenceEvent {
    private final ScreenOrientation target;

    public ReferenceEvent(ScreenOrientation target) {
        this.target = target;
    }

    public ScreenOrientation getTarget() {
        return target;
    }
}
