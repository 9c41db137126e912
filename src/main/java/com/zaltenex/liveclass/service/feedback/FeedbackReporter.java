package com.zaltenex.liveclass.service.feedback;

/**
 * Whether the live room takes feedback: on while a room is open, off when it closes.
 */
public final class FeedbackReporter {

    private static volatile boolean enabled;

    private FeedbackReporter() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
