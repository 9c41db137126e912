/*
 * Holds one segment's value range, its colours and its current value, which SegmentedBarView reads
 * each time it draws.
 */
package com.zaltenex.newclass.cspro.widget.segmentedBarView;

/**
 * One stretch of a SegmentedBarView, from minValue to maxValue, drawn in backgroundColor and
 * filled in color up to currentValue.
 */
public class Segment {
    private final float minValue;
    private final float maxValue;
    private final int color;
    private int backgroundColor;
    private float currentValue;

    public Segment(float minValue, float maxValue, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.color = color;
        // The background starts as the fill colour. Until setBackgroundColor is called, the filled
        // and unfilled parts therefore look the same.
        this.backgroundColor = color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /**
     * SegmentedBarView fills currentValue / (maxValue - minValue) of the segment, capped at 1. The
     * value is therefore an amount within the segment, not a position on the whole bar.
     */
    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }
}
