package com.zaltenex.liveclass.model.value;

/**
 * Posted on the bus with the suite's current app id or page.
 */
public class CountValue {
    private final int count;

    public CountValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
