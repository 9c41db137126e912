/*
 * Draws flat bars instead of the parent's dots, each one radius tall and 4 radii long, or 8 radii
 * for the current page, reusing the parent's paints, page count and currentPage tracking.
 */
package com.zaltenex.newclass.widget.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A row of short lines under a ViewPager, the current page's line longer and solid.
 */
public class EffectLinePageIndicator extends CirclePageIndicator {

    public EffectLinePageIndicator(Context context) {
        this(context, null);
    }

    public EffectLinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count <= 1) {
            return;
        }
        float lineWidth = 4 * radius;
        float selectedWidth = 8 * radius;
        // With radius 6, gap 12 and 3 pages: 2 * 24 + 48 + 2 * 12 = 120 px, centred horizontally.
        float width = (count - 1) * lineWidth + selectedWidth + (count - 1) * gap;
        float x = (getWidth() - width) / 2;
        float top = getHeight() / 2f - radius / 2;
        float bottom = getHeight() / 2f + radius / 2;
        for (int i = 0; i < count; i++) {
            float w = i == currentPage ? selectedWidth : lineWidth;
            canvas.drawRect(x, top, x + w, bottom, i == currentPage ? selectedPaint : pagePaint);
            x += w + gap;
        }
    }
}
