/*
 * Mutable holder for a rectangle's width, height, top and left as ints, copied value by value so
 * one instance can be reused as a snapshot.
 */
package com.zaltenex.liveclass.view.app;

public class AppBounds {
    private int width;
    private int height;
    private int top;
    private int left;

    public AppBounds() {
    }

    public AppBounds(int width, int height, int top, int left) {
        setBounds(width, height, top, left);
    }

    /**
     * Copies field by field, so later changes to the source leave this object unchanged; a null
     * source throws NullPointerException.
     */
    public void copyFrom(AppBounds bounds) {
        width = bounds.width;
        height = bounds.height;
        top = bounds.top;
        left = bounds.left;
    }

    /**
     * Argument order is width, height, top, left, the same order every caller in these files uses.
     */
    public void setBounds(int width, int height, int top, int left) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    @Override
    public String toString() {
        return String.format("width: %d, height: %d, top: %d, left: %d", width, height, top, left);
    }
}
