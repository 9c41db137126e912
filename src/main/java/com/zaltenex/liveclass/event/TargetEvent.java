package com.zaltenex.liveclass.event;

import com.zaltenex.ghost.common.ScreenOrientation;

/**
 * Asks the live room to switch to the given orientation.
 */
public class TargetEvent {
    private final ScreenOrientation target;

    public TargetEvent(ScreenOrientation target) {
        this.target = target;
    }

    public ScreenOrientation getTarget() {
        return target;
    }
}
