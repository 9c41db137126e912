/*
 * Draws a white 270-degree arc that spins while animating. show posts the frame runnable, which
 * adds 8 degrees, invalidates and reposts itself every 16 ms for as long as the flag stays set.
 * hide and detaching from the window clear the flag and remove the pending runnable, so the loop
 * stops either way.
 */
package com.zaltenex.edu.third.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中指示器：show 后显示一段转动的圆弧，hide 后隐藏并停止转动。
 */
public class AVLoadingIndicatorView extends View {
    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private boolean animating;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (animating) {
                // At 8 degrees per 16 ms a full turn takes 45 frames, about 0.72 s, and the modulo
                // keeps angle in 0..352.
                angle = (angle + 8) % 360;
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void show() {
        setVisibility(VISIBLE);
        // The flag stops a second show from posting a second runnable, which would double the spin
        // speed.
        if (!animating) {
            animating = true;
            post(frame);
        }
    }

    public void hide() {
        animating = false;
        removeCallbacks(frame);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so insetting by the stroke width keeps it from
        // being clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
    }
}
