/*
 * Holds one long set at construction; getTimestamp returns it unchanged, with no decoding done
 * here.
 */
package com.zaltenex.liveclass.model.session;

/**
 * Whiteboard state as bit flags.
 */
public class TimestampValue {
    private final long timestamp;

    public TimestampValue(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
