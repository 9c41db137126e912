/*
 * Collects a category and string labels through chained calls, then hands them to the
 * MetricsService shared instance as an event whose type code depends on the send method used:
 * start 1, stop 0, pause 2, send 3.
 */
package com.zaltenex.metrics;

import java.util.HashMap;
import java.util.Map;

public class MetricsEventBuilder {
    private String category = "Media";
    /**
     * This map is reused by every send call, so labels added once stay in all later events from
     * the same builder.
     */
    private Map<String, String> labels = new HashMap<>();

    public static MetricsEventBuilder create() {
        return new MetricsEventBuilder();
    }

    public MetricsEventBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public void sendStart() {
        MetricsService.getInstance().postEvent(category, 1, labels);
    }

    public void sendStop() {
        MetricsService.getInstance().postEvent(category, 0, labels);
    }

    public void sendPause() {
        MetricsService.getInstance().postEvent(category, 2, labels);
    }

    public MetricsEventBuilder putString(String key, String value) {
        labels.put(key, value);
        return this;
    }

    public MetricsEventBuilder putInt(String key, int value) {
        // Numbers and booleans are stored as strings, e.g. putInt("n", 42) stores "42".
        labels.put(key, value + "");
        return this;
    }

    public MetricsEventBuilder putLong(String key, long value) {
        labels.put(key, value + "");
        return this;
    }

    public MetricsEventBuilder putBoolean(String key, boolean value) {
        labels.put(key, value + "");
        return this;
    }

    public void send() {
        MetricsService.getInstance().postEvent(category, 3, labels);
    }
}
