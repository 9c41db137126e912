/*
 * Pairs each engine step with the fixed lowercase string that getKey returns.
 */
package com.umeng.pro;

/**
 * The labels of the live engine's metrics.
 */
public enum MetricKey {
    INIT_ENGINE("init_engine"),
    JOIN_CHANNEL("join_channel"),
    LEAVE_CHANNEL("leave_channel"),
    AUDIO("audio"),
    PAUSE("pause");

    private final String key;

    MetricKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
