/*
 * Draws a full grey ring, then a blue arc over it whose sweep is proportional to progress.
 * setProgress clamps the value and redraws. Subclasses can restyle the ring through the protected
 * paints.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress, 0 to 100.
 */
public class RingProgressBar extends View {
    protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    protected int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3dp in pixels, for example 9px at density 3.0, and both rings use it.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3A83F6"));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0. This keeps the
        // sweep within one full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so insetting by half its width keeps the ring
        // inside the view. A 9px stroke gives a 4.5px inset.
        float inset = progressPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        // Angle 0 is three o'clock, so -90 starts the arc at twelve. The float multiply avoids
        // integer truncation; for example, progress 25 sweeps 90 degrees, a quarter ring.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, progressPaint);
    }
}
