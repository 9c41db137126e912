/*
 * A frame layout that dims its whole area with translucent black and cuts a rounded, soft-edged
 * hole at rectF, for example to highlight a view. The paint clears pixels instead of drawing them,
 * and a blur mask softens the inner edge. setRectF redraws at once, while setRound only takes
 * effect on the next draw.
 */
package com.yy.android.educommon.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GuideLayout extends FrameLayout {
    private Paint paint;
    private RectF rectF;
    private float round;

    public GuideLayout(@NonNull Context context) {
        this(context, null);
    }

    public GuideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(porterDuffXfermode);
        paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
        // A software layer makes CLEAR erase only this view's own layer, and hardware drawing does
        // not support BlurMaskFilter.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw unless this is turned off.
        setWillNotDraw(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The alpha byte is 0xB2, which is 178 of 255, or about 70 percent black.
        int color = 0xB2000000;
        canvas.drawColor(color);

        // rectF must be set before the first draw.
        canvas.drawRoundRect(rectF, round, round, paint);
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
        invalidate();
    }

    /**
     * Does not invalidate, so call it before setRectF or the new radius waits for the next redraw.
     */
    public void setRound(float round) {
        this.round = round;
    }
}
