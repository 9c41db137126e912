/*
 * A text span that draws its characters over a filled rounded rectangle, for use in spannable
 * text. getSize sets the width the layout reserves for the tag, and draw paints the background and
 * then the text from the same fields. The constructor converts the default paddings from dp, and
 * setBounds replaces them with raw pixel values.
 */
package com.zaltenex.newclass.cloudschool.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.utils.DensityUtils;

@Deprecated
public class RoundTagSpan extends ReplacementSpan {
    /**
     * textWidth is stored by getSize and not read by draw.
     */
    private int backgroundColor, textColor;
    private int textSize, textWidth;
    private int cornerRadius;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom, textPaddingX, textPaddingY;
    private Context context;

    /**
     * textSize is a pixel size, applied to the shared paint in both getSize and draw.
     */
    public RoundTagSpan(Context context, int backgroundColor, int textColor, int textSize, int cornerRadius) {
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;
        //默认左上右下空间
        this.paddingLeft = 0;
        // These defaults are converted from dp, so their pixel values depend on the context's
        // screen density.
        this.paddingTop = DensityUtils.dp2px(context, 6.0F);
        this.paddingRight = DensityUtils.dp2px(context, 30.0F);
        this.paddingBottom = DensityUtils.dp2px(context, 3.0F);
        //默认文字Padding
        this.textPaddingX = DensityUtils.dp2px(context, 6.0F);
        this.textPaddingY = DensityUtils.dp2px(context, 2.0F);
    }
    /*
     * 重置padding和文字偏移的方法
     * */
    public void setBounds(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int textPaddingX, int textPaddingY) {
        // All six values are raw pixels, unlike the constructor defaults, which are converted from
        // dp.
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.textPaddingX = textPaddingX;
        this.textPaddingY = textPaddingY;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        // 设置背景颜色
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        // 文字背景矩形框 x方向应该再加上 textPaddingRight 宽度，否则有可能造成文本出现不能完全覆盖
        RectF oval3 = new RectF(x + paddingLeft, top + paddingTop, x + paddingRight, y + paddingBottom);
        // x方向的倒角半径, y方向的倒角半径 paint: 画笔
        canvas.drawRoundRect(oval3, cornerRadius, cornerRadius, paint);
        // 绘制文字
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // 文本Y坐标修改
        canvas.drawText(text, start, end, x + textPaddingX, y - textPaddingY, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start,
                       int end, @Nullable Paint.FontMetricsInt fm) {
        // 这里设置字体大小 因为文字间距问题这里还要多宽一些
        paint.setTextSize(textSize);
        // Width is the measured text plus 0.8 times the corner radius, truncated. For example,
        // 50.0 px of text with cornerRadius 10 reports 58. fm is left unchanged.
        textWidth = (int) (paint.measureText(text, start, end) + cornerRadius * 0.8);
        // 由于加了cornerRect所以x要顺延(这买你绘制的时候是从上次终点x开始)
        return textWidth;
    }
}
