package com.umeng.pro;

/**
 * The signal level changed.
 */
public class SignalLevelChangedEvent extends BaseEvent {
    private final sn level;

    public SignalLevelChangedEvent(sn level) {
        this.level = level;
    }

    public sn a() {
        return level;
    }
}
