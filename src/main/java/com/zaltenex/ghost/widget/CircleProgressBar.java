/*
 * Replaces ProgressBar drawing with a green ring arc that starts at twelve o'clock and grows
 * clockwise with progress, plus a small round thumb with a radial fade at the arc's end. init
 * builds the paints, the dp-based padding and the gradient stops once. onDraw derives the sweep
 * angle from getProgress and getMax on every draw.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    private Paint trackPaint;
    private Paint thumbPaint;
    private int padding;
    private int[] gradientColors;
    private float[] gradientPositions;

    public CircleProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        trackPaint = new Paint();
        trackPaint.setStrokeWidth(1.f);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0xFF31B066);
        trackPaint.setStyle(Paint.Style.STROKE);

        thumbPaint = new Paint();
        thumbPaint.setStrokeWidth(1.f);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xFF31B066);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Serves as both the ring's inset and the thumb radius; at density 2, 2.25dp gives
        // (int)(4.5 + 0.5) = 5px.
        padding = dpToPx(2.25f);

        gradientColors = new int[3];
        gradientColors[0] = 0xFF31B066;
        gradientColors[1] = 0xFF31B066;
        gradientColors[2] = 0xFFFFFFFF;

        // The stops keep the thumb solid green out to 20% of its radius, then fade to white at the
        // edge.
        gradientPositions = new float[3];
        gradientPositions[0] = 0.f;
        gradientPositions[1] = 0.2f;
        gradientPositions[2] = 1.f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            // Progress 25 of max 100 gives 90 degrees.
            float angle = (getProgress() * 360.f / getMax());

            int w = getWidth();
            int h = getHeight();
            // Start angle 270 is the top in Canvas angles, and the extra degree draws a one-degree
            // sliver even at zero progress.
            canvas.drawArc(
                    new RectF(padding, padding, w - padding, h - padding),
                    270,
                    angle + 1,
                    false,
                    trackPaint
            );

            // Both centre coordinates use w / 2, so the thumb sits on the arc only when the view
            // is square.
            float radius = w / 2.f;
            // Subtracting 90 turns the angle from the top into the standard angle from three
            // o'clock; at 90 degrees cos is 1 and sin is 0, which puts the thumb at (w - padding,
            // radius).
            float thumbCx = (float) (Math.cos(Math.toRadians(angle - 90.f)) * (radius - padding) + radius);
            float thumbCy = (float) (radius + (radius - padding) * Math.sin(Math.toRadians(angle - 90.f)));
            // Rebuilt on every draw because the gradient's centre follows the thumb.
            Shader shader = new RadialGradient(
                    thumbCx,
                    thumbCy,
                    padding,
                    gradientColors,
                    gradientPositions,
                    Shader.TileMode.CLAMP
            );
            thumbPaint.setShader(shader);
            canvas.drawCircle(thumbCx, thumbCy, padding, thumbPaint);
        }
    }

    private int dpToPx(float px) {
        return (int) (px * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
