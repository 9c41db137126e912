/*
 * Draws the covered text over a rounded rectangle in its own colour and size. getSize sets the
 * shared paint's text size and reports the text width plus 0.8 of the corner radius. draw fills
 * the rectangle and writes the text, changing the passed paint's colour and size. The rectangle's
 * left and top edges are fixed coordinates, not offsets from the span's x or the line top; its
 * right and bottom edges are offsets from x and the baseline y. All of them can be replaced
 * through setLayout.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * 带圆角背景的文本Span
 */
public class TagTextSpan extends ReplacementSpan {

    /**
     * Absolute x of the background's left edge, in pixels; draw does not add the span's x to it.
     */
    private int left; // 背景left坐标
    private int top; // 背景top偏移量
    private int rightOffset; // 背景最右边的偏移量
    private int bottomOffset; // 背景底部的偏移量

    private int textXOffset; // 文字x方向上的偏移量
    private int textYOffset; // 文字y方向上的偏移量

    /**
     * Width most recently reported by getSize; draw does not use it.
     */
    private int measuredWidth;

    //Span背景颜色
    private int bgColor;

    //Span文字颜色
    private int textColor;

    private int textSize;

    //矩形圆角度数
    private int radius;

    private Context context;


    /**
     * textSize and radius are used as given, in pixels; only the layout offsets below are
     * converted from dp.
     */
    public TagTextSpan(Context context, int bgColor, int textColor, int textSize, int radius) {
        this.context = context;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.radius = radius;

        // Default layout: left edge at 0, top at 6dp, right edge 30dp past the span start, bottom
        // 3dp below the baseline, text moved 6dp right and 2dp up.
        left = 0;
        top = DensityUtils.dip2px(context, 6);
        rightOffset = DensityUtils.dip2px(this.context, 30);
        bottomOffset = DensityUtils.dip2px(this.context, 3);
        textXOffset = DensityUtils.dip2px(this.context, 6);
        textYOffset = DensityUtils.dip2px(this.context, 2);
    }

    /**
     * All six values are pixels and are stored without dp conversion.
     */
    public void setLayout(int left, int top, int rightOffset,
                          int bottomOffset, int textXOffset, int textYOffset) {
        this.left = left;
        this.top = top;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
        this.textXOffset = textXOffset;
        this.textYOffset = textYOffset;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {

        // Sets the size on the passed paint so the width is measured at the tag's own size, not
        // the host text's.
        paint.setTextSize(textSize);
        // Example: text 50px wide with radius 10 gives 50 + 8 = 58, cast to int.
        measuredWidth = (int) (paint.measureText(text, start, end) + radius *0.8);
        return measuredWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint passed in is used for drawing, so the host paint's colour and text size are
        // left changed afterwards.
        paint.setColor(bgColor);

        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        // The top comes from the field this.top, not from the line-top parameter of the same name.
        RectF oval = new RectF(left, this.top, x + rightOffset, y + bottomOffset); //设置个新的长方形

        canvas.drawRoundRect(oval, radius, radius, paint); //第二个参数是x半径，第三个参数是y半径
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The baseline is raised by textYOffset, and the text starts textXOffset pixels into the
        // span.
        canvas.drawText(text, start, end, x + textXOffset, y - textYOffset, paint);
    }
}
