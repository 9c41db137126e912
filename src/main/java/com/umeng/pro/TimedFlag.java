/*
 * Immutable record of an enabled flag, a timeout value and a start time, all fixed at construction
 * and read through getters.
 */
package com.umeng.pro;

public class TimedFlag extends EmptyMarker2 {
    private boolean enabled;
    private long timeout;
    private long startTime;

    public TimedFlag(final boolean isEnabled, final long timeoutTS, final long startTime) {
        this.enabled = isEnabled;
        this.timeout = timeoutTS;
        this.startTime = startTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
