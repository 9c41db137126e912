/*
 * Replaces the characters a span covers with its own string, drawn on a filled rounded rectangle.
 * The constructor stores the colors and sizes, then setPadding measures the string and adds
 * padding to get the tag's width and height. getSize reports that width plus a fixed gap, and draw
 * centers the rectangle on the host line and the string inside it. The covered characters
 * themselves are never drawn.
 */
package com.zaltenex.newclass.integration.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * 带圆角背景的文字标签 Span
 */
public class RoundedTagSpan extends ReplacementSpan {

    private String text;
    private int bgColor;
    private int textColor;
    private float textSize;
    private float cornerRadius;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private Paint bgPaint;

    private Paint textPaint;
    private float textWidth;
    private int textHeight;
    private float gap;//用来设置边距的

    private Context context;

    public RoundedTagSpan(Context context, String text, int bgColor, float textSize, int textColor, int cornerRadius) {
        // Empty or null text leaves every field at its default, so getSize returns 0 and draw
        // returns at once.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.context = context;
        this.bgColor = bgColor;
        this.text = text;
        // getSize adds this 7dp after the tag so that following text does not touch it.
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
        this.cornerRadius = cornerRadius;
        this.textSize = textSize;
        this.textColor = textColor;
        // Default padding is 8dp on every side; calling setPadding later measures again with the
        // new values.
        int padding = DensityUtils.dp2px(context, 8);
        setPadding(padding, padding, padding, padding);

        initPaints();
    }


    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        measureText(this.text);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }
        Paint bgPaint = new Paint();
        bgPaint.setColor(this.bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers the rectangle on the host line, where y is the baseline and ascent is negative.
        // For example, with ascent -30, descent 8 and height 50, rectY is y-36, so the rectangle
        // spans y-36 to y+14, both centered on y-11.
        float rectY = metrics.ascent + (metrics.descent - metrics.ascent - this.textHeight) / 2 + y;

        RectF rectF = new RectF(x, rectY, x + this.textWidth, rectY + this.textHeight);
        canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, bgPaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(this.textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics textMetrics = textPaint.getFontMetrics();
        // This baseline centers the text's top-to-bottom box in the rectangle; top is negative, so
        // subtracting it moves the baseline down from the rectangle's upper edge.
        float textY = rectY + (textHeight - (textMetrics.bottom - textMetrics.top)) / 2 - textMetrics.top;
        canvas.drawText(this.text, x + this.textWidth / 2, textY, textPaint);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {

        // Only the width is reported; the line height is left to the host paint.
        return (int) (this.textWidth + gap);
    }

    private void initPaints() {
        //背景矩形的画笔
        bgPaint = new Paint();
        bgPaint.setColor(this.bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        //文字的画笔
        textPaint = new TextPaint();
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(this.textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void measureText(String text) {
        Rect rect = new Rect();

        Paint FromPaint = new Paint();
        FromPaint.setTextSize(this.textSize);

        // getTextBounds gives the tight glyph box, so the height depends on the characters:
        // lowercase text without descenders measures shorter than text with them.
        FromPaint.getTextBounds(text, 0, text.length(), rect);
        this.textWidth = rect.width() + this.paddingLeft + this.paddingRight;
        this.textHeight = rect.height() + this.paddingTop + this.paddingBottom;
    }
}
