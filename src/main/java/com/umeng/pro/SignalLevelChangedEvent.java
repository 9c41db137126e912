/*
 * Immutable event carrying the new SignalLevel, fixed at construction and read through
 * getSignalLevel.
 */
package com.umeng.pro;

/**
 * The signal level changed.
 */
public class SignalLevelChangedEvent extends BaseEvent {
    private final SignalLevel level;

    public SignalLevelChangedEvent(SignalLevel level) {
        this.level = level;
    }

    public SignalLevel getSignalLevel() {
        return level;
    }
}
