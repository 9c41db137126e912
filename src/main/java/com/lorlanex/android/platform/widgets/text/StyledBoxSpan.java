/*
 * Replaces the covered characters with those same characters drawn centered in a fixed-width
 * rounded box, with leftPadding and rightPadding inside the span's reported width. draw borrows
 * the layout's paint. It draws the box with the span's style, stroke width and color, restores the
 * original style and stroke width, then draws the text with the span's textColor and textSize.
 */
package com.lorlanex.android.platform.widgets.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StyledBoxSpan extends ReplacementSpan {
    private float leftPadding;
    private float rightPadding;
    private float boxWidth;
    private float spare;
    private float cornerRadius;
    private int fillColor;
    private int textColor;
    private int textSize;
    private Paint.Style style;
    private float strokeWidth;
    private int strokeColor;

    /**
     * @param leftPadding 左边距
     * @param rightPadding 右边距
     * @param boxWidth box的宽度，内边距自动留白：(boxWidth - textWidth) / 2
     * @param cornerRadius 圆角半径
     * @param fillColor 填充色
     * @param textColor 文字颜色
     * @param textSize 文字大小
     * @param style 描边风格
     * @param strokeWidth 描边宽度
     * @param strokeColor 描边颜色
     */
    public StyledBoxSpan(float leftPadding, float rightPadding,  float boxWidth,
                         float spare,
                         float cornerRadius, int fillColor, int textColor, int textSize,
                         Paint.Style style, float strokeWidth, int strokeColor) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;

        this.boxWidth = boxWidth;
        this.spare = spare;

        this.cornerRadius = cornerRadius; // 方框：圆角半径

        this.fillColor = fillColor; // 字体背景色

        this.textColor = textColor; // 字体颜色
        this.textSize = textSize;

        this.style = style; //描边样式
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Truncated to int, and fm is left unchanged, so the line height stays that of the text.
        // For example, 4 + 40 + 4 gives 48.
        return (int) (leftPadding + boxWidth + rightPadding);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setAntiAlias(true);
        Paint.Style originStyle = paint.getStyle();
        paint.setStyle(style);

        float originStrokeWidth = paint.getStrokeWidth();
        paint.setStrokeWidth(strokeWidth);
        // Only FILL uses fillColor; STROKE and FILL_AND_STROKE both use strokeColor.
        if (style == Paint.Style.FILL) {
            paint.setColor(fillColor);
        }else {
            paint.setColor(strokeColor);
        }
        // The box is inset a fixed 6px from the line top and 4px from the bottom. It is shifted
        // right by the stroke width truncated to int, so a 1.5px stroke shifts it 1px, while the
        // text drawn below gets no such shift.
        canvas.drawRoundRect(new RectF(x+(int)strokeWidth + leftPadding, top + 6, x + (int)strokeWidth + leftPadding + boxWidth, bottom - 4), cornerRadius, cornerRadius,
                paint);

        paint.setStyle(originStyle);
        paint.setStrokeWidth(originStrokeWidth);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        {
            final int clipHeight =  bottom - top; // 行高
            Rect textBound = new Rect(); // 文字Rect
            // Measures the ink bounds of only the covered range from start to end, after the
            // span's text size has been applied.
            paint.getTextBounds(text.toString(), start, end, textBound);
            final int textWidth = textBound.width();

            // 水平方向空余的宽度，文字水平居中
            final double spareWidth = boxWidth - textWidth;
            // paint.ascent() 负，paint.descent() 正，取绝对值后以文字的中间线作为矫正线，故乘以0.5
            final double baseOffset = Math.abs(paint.ascent() + paint.descent());
            // Horizontally, the text starts half the spare width plus one pixel into the box, and
            // a negative spare lets wider text overhang both sides equally. Vertically, with a
            // 50px line, ascent -30 and descent 8, the baseline is top + 25 + 11, which puts the
            // ascent-descent midpoint at the line's center.
            canvas.drawText(text, start, end, leftPadding + (x + (float) (spareWidth * 0.5) + 1),
                    (float) top + (float) (clipHeight * 0.5 + baseOffset * 0.5), paint); // 居中
        }
    }
}
