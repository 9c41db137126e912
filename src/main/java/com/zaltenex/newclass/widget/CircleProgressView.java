/*
 * Ring-shaped progress view. onDraw paints a thin full circle in the back colour, then a thicker
 * arc from the top whose sweep follows progress out of maxProgress. The whole-number value is
 * centred inside, with a half-size suffix at its right. onSizeChanged fits the square ring into
 * the view, and setProgress stores a value and requests a redraw.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private float progress = 0;
    private float maxProgress = 100;

    private int arcStrokeWidth = 6;
    private int backStrokeWidth = 2;
    private int textSize = 62;

    private int progressColor = 0xFF19B8F2;
    private int backColor = 0xFFDCDCDC;
    private int textColor = 0xFF19B8F2;
    private int suffixColor = 0xFF19B8F2;

    private Paint.Cap strokeCap = Paint.Cap.BUTT;

    private Paint progressPaint = new Paint();
    private Paint backPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint suffixPaint = new Paint();
    private RectF arcRect = new RectF();
    private RectF textRect = new RectF();
    private RectF percentBounds = new RectF();
    private RectF suffixRect = new RectF();
    private String suffix = "%";
    private float suffixRatio = 0.3f;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Overwrites the pixel defaults with density-scaled sizes, so initPaints must run after
        // these lines to pick them up.
        textSize = (int) spToPx(58);
        arcStrokeWidth = (int) dpToPx(6);
        backStrokeWidth = (int) dpToPx(2);
        initPaints();
        invalidate();
    }

    /**
     * Centres the text's measured bounds inside the given rect and returns a new rect of the
     * bounds' size. For a rect 100 wide at left 0 and text 40 wide, left becomes 30 and right 70.
     */
    private RectF measureTextRect(String text, Paint paint, RectF arcRect) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        RectF textRect = new RectF();
        textRect.left = arcRect.left + (arcRect.width() - bounds.width()) / 2f;
        textRect.top = arcRect.top + (arcRect.height() - bounds.height()) / 2f;
        textRect.right = textRect.left + bounds.width();
        textRect.bottom = textRect.top + bounds.height();
        return textRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the wider stroke so the stroke is not clipped at the view's edges. For a
        // 200 by 150 view with a 6 px stroke, the diameter is 144 and the ring sits at left 28,
        // top 3.
        float inset = Math.max(arcStrokeWidth, backStrokeWidth) / 2f;
        float diameter = Math.min(w, h) - 2 * inset;
        float left = (w - diameter) / 2f;
        float top = (h - diameter) / 2f;
        arcRect.set(left, top, left + diameter, top + diameter);
    }

    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5f; //+0.5是为了四舍五入
    }

    public float spToPx(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sweep is one step past progress. With maxProgress 100, progress 0 sweeps 3.6 degrees
        // and progress 99 sweeps a full 360.
        float angle = 360F / maxProgress * (progress + 1);
        canvas.drawArc(arcRect, 360, 360, false, backPaint);
        drawProgress(canvas, angle);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void initPaints() {
        // progress paint
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(strokeCap);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(arcStrokeWidth);

        // progress back paint
        backPaint.setColor(backColor);
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(backStrokeWidth);

        // text paint
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        suffixPaint.setColor(suffixColor);
        suffixPaint.setStyle(Paint.Style.FILL);
        suffixPaint.setAntiAlias(true);
        suffixPaint.setTextSize(textSize);
    }

    private void drawProgress(Canvas canvas, float angle) {
        canvas.drawArc(arcRect, -90, angle, false, progressPaint);

        textPaint.setSubpixelText(true);
        textPaint.setLinearText(true);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setColor(textColor);

        // The text is the truncated progress, shown as 99 for any value above 99.
        String percentStr = String.valueOf((int) progress);
        if (progress > 99) {
            percentStr = "99";
        }
        percentBounds = measureTextRect(percentStr, textPaint, arcRect);
        canvas.drawText(percentStr, percentBounds.left - textPaint.getTextSize() * 0.09f, percentBounds.bottom, textPaint);

        suffixPaint.setColor(textColor);
        textRect = percentBounds;
        // The suffix area starts at about 72% of the number's width (0.7 times 1.03) and ends at
        // the number's right edge. The suffix is centred there at half the text size, then shifted
        // so its top lines up with the number's top.
        float left = textRect.left + textRect.width() * (1 - suffixRatio) * 1.03f;
        suffixRect = new RectF(left, textRect.top, textRect.right, textRect.bottom);

        suffixPaint.setTextSize(textSize / 2);
        suffixRect = measureTextRect(suffix, suffixPaint, suffixRect);

        suffixRect.offset(0, percentBounds.top - suffixRect.top);

        canvas.drawText(suffix, suffixRect.left + 8, suffixRect.bottom, suffixPaint);
    }
}
