package com.zaltenex.liveclass.core.event.media;

/**
 * The volume of an audio stream: its level and the size it is measured against.
 */
public class MediaStatusEvent {
    private final int level;
    private final int size;

    public MediaStatusEvent(int level, int size) {
        this.level = level;
        this.size = size;
    }

    public int getLevel() {
        return level;
    }

    public int getSize() {
        return size;
    }
}
