package com.zaltenex.edusdk;

/**
 * A question of a statistics event: id in timestamp, type in minValue, flower count in maxValue.
 */
public class TimeRange {

    public long timestamp;
    public int minValue;
    public int maxValue;
}
