/*
 * Animates a translucent rounded rectangle that shrinks from the view's padded bounds to a target
 * size, then fades it while fading a bitmap in over it. start3 with a non-zero width computes the
 * per-step insets dx and dy and starts a background thread. That thread advances step from 1 to
 * 61, posts a redraw every 10 ms and, when finished, sends an empty message with what 3 to the
 * given handler. onDraw reads the step, dx, dy and bitmap fields that the thread shares with it.
 * start3 with width 0 instead re-arms the size capture and redraws at step 1.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.liveclass.LiveClassResources.ColorRes;

/**
 * 上麦倒计时View
 */
public class MicCountdonwView extends View {

    /**
     * This constructor delegates to the two-argument constructor so paint is set up for onDraw.
     */
    public MicCountdonwView(Context context) {
        this(context, null);
    }

    public MicCountdonwView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(ColorRes.lc_backgroundcolor));
        paint.setAlpha(145);
        paint.setAntiAlias(true);
        needsInit = true;

        dx = 0;
        dy = 0;

        // Shadow layers on drawn shapes are not rendered with hardware acceleration on many
        // Android versions, so this view draws in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private Rect dstRect;

    /**
     * Stays true until the first onDraw after construction or after start3 with width 0; that draw
     * captures the view size minus a 30px margin on each side.
     */
    private boolean needsInit;

    private Paint paint;

    /**
     * maxWidth and maxHeight are the inner drawing area, and dx and dy are the inset added on each
     * side per step, so the rectangle's width shrinks by 2*dx each step.
     */
    private float maxWidth, maxHeight, dx, dy;

    private boolean running;

    private Bitmap bitmap;

    private Rect srcRect;

    /**
     * Written by the countdown thread and read in onDraw: steps 1 to 29 are the shrink phase, and
     * steps 30 and above are the fade and bitmap phase.
     */
    private int step;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAlpha(145);

        if (needsInit) {
            maxWidth = (getWidth() - 60);
            maxHeight = (getHeight() - 60);
            needsInit = false;
        }

        // Example: maxWidth 300 and a target width of 120 give dx = 3, so the rectangle is 240
        // wide at step 10 and reaches exactly 120 at step 30.
        if (step <= 29) {
            paint.setShadowLayer(30, 0, 0, Color.DKGRAY);
            canvas.drawRoundRect(new RectF(30 + dx * step, 30 + dy * step, 30 + maxWidth - dx * step, 30 + maxHeight - dy * step), 42, 42, paint);
        } else {
            // The rectangle stays frozen at its step-30 size with doubled corners while its alpha
            // falls from 125 at step 30 to 35 at step 60.
            paint.setAlpha(215 - 3 * step);
            canvas.drawRoundRect(new RectF(30 + dx * 30, 30 + dy * 30, 30 + maxWidth - dx * 30, 30 + maxHeight - dy * 30), 84, 84, paint);

            paint.setShadowLayer(0, 0, 0, Color.WHITE);
            // The bitmap fades in from alpha 7 at step 30 to 247 at step 60.
            paint.setAlpha((step - 30) * 8 + 7);

            // srcRect is computed once from the first bitmap drawn and reused afterwards; bitmap
            // must be non-null by step 30.
            if (null == srcRect) {
                srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }

            // The destination reaches 15px beyond the frozen rectangle on every side, so the
            // bitmap overlaps the rectangle's edges.
            dstRect = new Rect((int) (15 + dx * 30), (int) (15 + dy * 30), (int) (45 + maxWidth - dx * 30), (int) (45 + maxHeight - dy * 30));
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    private class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // Each loop posts a redraw before incrementing step, so frames for steps 1 to 60 are
            // requested about 10 ms apart, roughly 600 ms in total.
            step = 1;
            while (running) {
                // An exception during the sleep, such as an interrupt, is swallowed, and the loop
                // keeps going while running is true.
                try {
                    MicCountdonwView.this.postInvalidate();
                    step++;
                    if (step > 60) {
                        running = false;
                        handler.sendEmptyMessage(3);
                    }
                    Thread.sleep(10);
                } catch (Exception ignored) {

                }
            }
        }
    }


    private Handler handler;

    /**
     * A width of 0 is a reset: height, handler and bitmap are ignored. Otherwise dx and dy use
     * maxWidth and maxHeight, so onDraw must have run since the last reset. Each call down this
     * path starts a new thread.
     */
    public void start3(float width, float height, Handler handler, Bitmap bitmap) {
        if (width == 0) {
            needsInit = true;
            step = 1;
            invalidate();
        } else {
            this.handler = handler;
            CountdownRunnable countdownRunnable = new CountdownRunnable();
            this.bitmap = bitmap;
            running = true;
            dx = (maxWidth - width) / 60;
            dy = (maxHeight - height) / 60;
            new Thread(countdownRunnable).start();
        }

    }

}
