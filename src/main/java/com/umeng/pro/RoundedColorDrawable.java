package com.umeng.pro;

import android.graphics.drawable.GradientDrawable;

/**
 * A rounded background in one color: filled by default, or only outlined after setFilled(false), with the
 * outline width given by setStrokeWidth(int).
 */
public class RoundedColorDrawable extends GradientDrawable {

    private final int color;

    private boolean fill = true;

    private int strokeWidth = 1;

    public RoundedColorDrawable(int color, int radius) {
        this.color = color;
        setShape(RECTANGLE);
        setCornerRadius(radius);
        update();
    }

    public void setFilled(boolean fill) {
        this.fill = fill;
        update();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        update();
    }

    private void update() {
        if (fill) {
            setColor(color);
            setStroke(0, color);
        } else {
            setColor(0);
            setStroke(strokeWidth, color);
        }
    }
}
