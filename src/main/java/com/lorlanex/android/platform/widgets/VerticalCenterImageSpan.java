/*
 * Image span that centers its drawable on the middle of the text's ascent-to-descent range instead
 * of resting it on the baseline.
 */
package com.lorlanex.android.platform.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the ascent and descent lines around baseline y, minus half the drawable's
        // bounds bottom: y 100, ascent -40, descent 10 and bottom 30 give 85 - 15 = 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
