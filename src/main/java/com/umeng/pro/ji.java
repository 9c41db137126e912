package com.umeng.pro;

/**
 * Whether the courseware entry is available.
 */
public class ji extends BaseEvent {
    private final boolean available;

    public ji(boolean available) {
        this.available = available;
    }

    public boolean a() {
        return available;
    }
}
