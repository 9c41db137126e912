package com.zaltenex.liveclass.event;

/**
 * The number of apps showing.
 */
public class CountEvent {
    private final int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
