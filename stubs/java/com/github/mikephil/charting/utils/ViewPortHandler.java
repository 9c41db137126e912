// Stand-in for MPAndroidChart (not served here): the chart's content area, inside the axis labels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentTop() {
        return content.top;
    }

    public float contentBottom() {
        return content.bottom;
    }

    /**
     * These checks use exact edges, whereas MPAndroidChart's isInBoundsLeft and isInBoundsRight
     * allow about one pixel past the edge.
     */
    public boolean isInBoundsLeft(float x) {
        return x >= content.left;
    }

    public boolean isInBoundsRight(float x) {
        return x <= content.right;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsLeft(x) && isInBoundsRight(x) && y >= content.top && y <= content.bottom;
    }
}
