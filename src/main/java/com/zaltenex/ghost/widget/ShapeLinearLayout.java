/*
 * A LinearLayout whose background is a GradientDrawable rectangle built from a fill colour, a
 * stroke width and colour, and per-corner radii. Each constructor sets defaults, then
 * readAttributes allocates the radius array, overlays any XML attributes and applies the
 * background. Each public setter changes one value and rebuilds the whole drawable.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaltenex.liveclass.R;

public class ShapeLinearLayout extends LinearLayout {
    private int solidColor;
    private int strokeWidth;
    private int strokeColor;
    /**
     * Eight values, an x and a y radius per corner, in GradientDrawable's order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private float[] cornerRadii;

    public ShapeLinearLayout(Context context) {
        super(context);
        // Fallbacks that the XML attributes override: opaque white fill and an opaque black stroke
        // of width 0.
        solidColor = 0xFFFFFFFF;
        strokeWidth = 0;
        strokeColor = 0xFF000000;
        readAttributes(null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        solidColor = 0xFFFFFFFF;
        strokeWidth = 0;
        strokeColor = 0xFF000000;
        readAttributes(attrs);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        solidColor = 0xFFFFFFFF;
        strokeWidth = 0;
        strokeColor = 0xFF000000;
        readAttributes(attrs);
    }

    public void setSolidColor(int color) {
        solidColor = color;
        applyBackground();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        applyBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyBackground();
    }

    public void setCornerRadius(float radius) {
        fillCornerRadii(radius);
        applyBackground();
    }

    private void fillCornerRadii(float radius) {
        for (int i = 0; i < 8; ++i) {
            cornerRadii[i] = radius;
        }
    }

    /**
     * idx 0 to 3 follows the corner order and writes both radii of that pair; any other index is
     * ignored.
     */
    private void setCornerRadiusAt(int idx, float radius) {
        if (idx < 0 || idx >= 4) {
            return;
        }

        cornerRadii[idx * 2    ] = radius;
        cornerRadii[idx * 2 + 1] = radius;
    }

    private void readAttributes(AttributeSet attrs) {
        cornerRadii = new float[8];
        fillCornerRadii(0.f);
        if (attrs != null) {
            TypedArray attrArr = getContext().obtainStyledAttributes(attrs, R.styleable.ShapeLayout);
            solidColor = attrArr.getColor(R.styleable.ShapeLayout_lc_solidColor, solidColor);
            // Read with getInt, so the width is a raw pixel count, not a dimension.
            strokeWidth = attrArr.getInt(R.styleable.ShapeLayout_lc_strokeWidth, strokeWidth);
            strokeColor = attrArr.getColor(R.styleable.ShapeLayout_lc_strokeColor, strokeColor);

            // -1 marks an absent attribute, so an explicit 0 still applies. The shared radius
            // comes first and the per-corner ones override it: lc_cornerRadius 8dp with
            // lc_cornerRadiusTopLeft 0 gives a square top-left corner and 8dp corners elsewhere.
            float radius = attrArr.getDimension(R.styleable.ShapeLayout_lc_cornerRadius, -1.f);
            if (radius >= 0.f) {
                fillCornerRadii(radius);
            }
            radius = attrArr.getDimension(R.styleable.ShapeLayout_lc_cornerRadiusTopLeft, -1.f);
            if (radius >= 0.f) {
                setCornerRadiusAt(0, radius);
            }
            radius = attrArr.getDimension(R.styleable.ShapeLayout_lc_cornerRadiusTopRight, -1.f);
            if (radius >= 0.f) {
                setCornerRadiusAt(1, radius);
            }
            radius = attrArr.getDimension(R.styleable.ShapeLayout_lc_cornerRadiusBottomRight, -1.f);
            if (radius >= 0.f) {
                setCornerRadiusAt(2, radius);
            }
            radius = attrArr.getDimension(R.styleable.ShapeLayout_lc_cornerRadiusBottomLeft, -1.f);
            if (radius >= 0.f) {
                setCornerRadiusAt(3, radius);
            }
            attrArr.recycle();
        }

        applyBackground();
    }

    private void applyBackground() {
        // Built afresh from the current fields on every call, so one setter's change keeps all
        // earlier values.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(solidColor);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadii(cornerRadii);
        setBackgroundDrawable(shape);
    }
}
