package com.zaltenex.liveclass.model.value;

import com.zaltenex.liveclass.model.LiveStage;

/**
 * Posted on the bus when the room's stage changes (before, during or after the class).
 */
public class RoomInfoValue {
    private final LiveStage stage;

    public RoomInfoValue(LiveStage stage) {
        this.stage = stage;
    }

    public LiveStage getStage() {
        return stage;
    }
}
