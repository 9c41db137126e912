/*
 * setProgress turns percentage text into a clamped float and calls invalidate. onDraw then strokes
 * a full background ring and, over it, an arc whose sweep is that share of 360 degrees. Both
 * paints use the same stroke width, so the two arcs line up exactly.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a grey ring with the finished part drawn over it clockwise from the top.
 * The progress is a percentage from 0 to 100, given as the server's text (for example "85").
 */
public class DonutProgress extends View {
    private static final float MAX = 100f;

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 6dp converted to pixels, so the ring keeps the same physical thickness at
        // every screen density.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(Color.parseColor("#EEEEEE"));
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        finishedPaint.setColor(Color.parseColor("#FF7A3D"));
    }

    /**
     * Text that is not a number counts as 0; values are kept within 0..100.
     */
    public void setProgress(String percent) {
        float value = 0;
        if (percent != null) {
            try {
                value = Float.parseFloat(percent.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        // Clamping keeps the sweep within 0..360 degrees. For example, "150" draws a full ring and
        // "-5" draws no arc.
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width on each
        // side. Without this the outer edge of the ring would be clipped at the view bounds.
        float inset = finishedPaint.getStrokeWidth() / 2;
        ringBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(ringBounds, 0, 360, false, unfinishedPaint);
        // Canvas angles grow clockwise from three o'clock, so -90 starts at the top. Progress 85
        // sweeps 85 / 100 * 360 = 306 degrees. The round cap adds half a stroke width past each
        // end.
        canvas.drawArc(ringBounds, -90, progress / MAX * 360, false, finishedPaint);
    }
}
