package com.zaltenex.liveclass.model.value;

/**
 * Posted on the bus with the suite's rate.
 */
public class PositionValue {
    private final int position;

    public PositionValue(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
