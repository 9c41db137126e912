/*
 * Animates a white sine line two periods wide across the view. start posts the frame runnable,
 * which adds 0.2 to phase, invalidates and reposts itself every 16 ms while running is true; stop,
 * also called on detach, clears the flag and removes the pending post so no frame runs against a
 * detached view. onDraw rebuilds the path each frame from the current phase and clamped amplitude.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音量波形：start 后波形持续移动，setWaveHeight 设置振幅（0 到 1，相对于半个控件高度），stop 停止移动。
 */
public class WaveView extends View {
    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveHeight;
    private float phase;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                phase += 0.2f;
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
    }

    public void setWaveHeight(float waveHeight) {
        this.waveHeight = Math.max(0, Math.min(1, waveHeight));
        invalidate();
    }

    public void start() {
        // The guard keeps a second start from posting a second chain, which would advance phase
        // twice per frame.
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A zero width would make the angle below divide by zero.
        if (width == 0 || height == 0) {
            return;
        }
        float middle = height / 2f;
        float amplitude = waveHeight * middle;
        path.reset();
        path.moveTo(0, middle);
        for (int x = 1; x <= width; x++) {
            double angle = 2 * Math.PI * x / width * 2 + phase;
            path.lineTo(x, middle + (float) (amplitude * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
