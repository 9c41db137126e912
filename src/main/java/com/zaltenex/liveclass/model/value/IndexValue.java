package com.zaltenex.liveclass.model.value;

/**
 * Posted on the bus with the page index the suite left.
 */
public class IndexValue {
    private final int index;

    public IndexValue(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
