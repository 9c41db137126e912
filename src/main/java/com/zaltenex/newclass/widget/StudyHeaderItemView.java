/*
 * Builds a vertical, centered entry in code: a frame holding the icon and a small red oval dot
 * pinned to its top-end corner, then a 12sp name below it. The dot starts hidden and only
 * setStudyPointView shows it; setData fills in the name and icon after construction.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An entry of the study header: an icon over a name, with a red point on the icon while there is
 * something new.
 */
public class StudyHeaderItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final View pointView;

    public StudyHeaderItemView(Context context) {
        this(context, null);
    }

    public StudyHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconFrame.addView(iconView);
        pointView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF4A4A);
        pointView.setBackground(dot);
        // The dot is 6dp square, e.g. 12 pixels at density 2.
        int size = (int) (6 * density);
        FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        iconFrame.addView(pointView, pointParams);
        pointView.setVisibility(GONE);
        addView(iconFrame);
        nameView = new TextView(context);
        nameView.setTextSize(12);
        addView(nameView);
    }

    /**
     * The name, the icon, and the left margin of the name.
     */
    public void setData(String name, int iconResId, int nameLeftMargin) {
        nameView.setText(name);
        iconView.setImageResource(iconResId);
        // The cast holds because addView on this LinearLayout gave the name LinearLayout params;
        // the margin is taken in pixels, not dp.
        LayoutParams params = (LayoutParams) nameView.getLayoutParams();
        params.leftMargin = nameLeftMargin;
        nameView.setLayoutParams(params);
    }

    public void setStudyPointView(boolean show) {
        // Hiding uses GONE, the same state the constructor starts the dot in.
        pointView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setStudyPointViewLeftMargin(int leftMargin) {
        // Only the margin changes; the dot keeps the top-end gravity and the size set in the
        // constructor. The value is in pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointView.getLayoutParams();
        params.leftMargin = leftMargin;
        pointView.setLayoutParams(params);
    }
}
