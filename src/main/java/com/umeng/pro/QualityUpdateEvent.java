package com.umeng.pro;

/**
 * The stream quality of the live room is changing or has changed.
 */
public class QualityUpdateEvent {

    private final StreamQuality quality;
    private final ChangeState state;

    public QualityUpdateEvent(StreamQuality quality, ChangeState state) {
        this.quality = quality;
        this.state = state;
    }

    public StreamQuality getQuality() {
        return quality;
    }

    public ChangeState getState() {
        return state;
    }
}
