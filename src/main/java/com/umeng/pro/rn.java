package com.umeng.pro;

/**
 * The signal level changed.
 */
public class rn extends BaseEvent {
    private final sn level;

    public rn(sn level) {
        this.level = level;
    }

    public sn a() {
        return level;
    }
}
