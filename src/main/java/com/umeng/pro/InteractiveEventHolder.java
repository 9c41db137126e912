/*
 * Immutable pairing of a millisecond timestamp with an AnswerType event, both set once in the
 * constructor.
 */
package com.umeng.pro;

import com.zaltenex.interactive.AnswerType;

public class InteractiveEventHolder extends EmptyMarker2 {
    private long timeMs;
    private AnswerType event;

    public InteractiveEventHolder(long timeMs, AnswerType event) {
        this.timeMs = timeMs;
        this.event = event;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public AnswerType getEvent() {
        return event;
    }
}
