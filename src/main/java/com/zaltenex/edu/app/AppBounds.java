/*
 * Mutable holder for a view's width, height, top and left margin. copyFrom and setBounds overwrite
 * all four values in place, so one instance can be reused as the target of repeated layout
 * updates, as AppViewAnimator does.
 */
package com.zaltenex.edu.app;

public class AppBounds {

    private int width;

    private int height;

    private int top;

    private int left;

    /**
     * Leaves all four values at 0.
     */
    public AppBounds() {

    }

    public AppBounds(int width, int height, int top, int left) {
        setBounds(width, height, top, left);
    }

    public void copyFrom(AppBounds bounds) {
        width = bounds.width;
        height = bounds.height;
        top = bounds.top;
        left = bounds.left;
    }

    public void setBounds(int width, int height, int top, int left) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
    }

    public int getLeft() {
        return left;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return String.format("width: %d, height: %d, top: %d, left: %d", width, height, top, left);
    }
}
