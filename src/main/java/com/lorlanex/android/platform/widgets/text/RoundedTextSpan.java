/*
 * Draws a fixed string, not the characters it covers, as centered text in a filled rounded
 * rectangle that sits vertically centered on the surrounding line. The constructor converts dp and
 * sp sizes in init, derives the box width from the string with measureText, then builds the two
 * paints. getSize reports that width plus trailing padding, and draw places box and text from the
 * line's font metrics. Gradient colors set after construction apply from the next draw.
 */
package com.lorlanex.android.platform.widgets.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.R;

/**
 * 可显示圆角背景文字的行内span
 *
 */
public class RoundedTextSpan extends ReplacementSpan {
    /**
     * Gradient endpoint colors. The background becomes a horizontal gradient only while both are
     * nonzero; otherwise the solid background color is used.
     */
    private int gradientStart;
    private int gradientEnd;

    private float textSize; //单位 px
    private int textColorRes;
    private int backgroundColorRes;
    private String text;

    private float height; //单位 px
    private float cornerRadius;
    private float horizontalPadding;

    /**
     * Box width in px, computed once in the constructor. It is also the gradient length, and half
     * of it is the text's center offset.
     */
    protected float textWidth;

    protected Paint backgroundPaint;
    protected Paint textPaint;

    private Context context;

    /**
     * @param height height <= 0 表示使用默认高度
     */
    public RoundedTextSpan(Context context, int backgroundColorRes, String text, float height) {
        // With empty text nothing is initialized: draw returns early and getSize reports 0.
        if (TextUtils.isEmpty(text)) return;
        init(context, backgroundColorRes, text, height);
        textWidth = measureText(text);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(backgroundColorRes));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(textColorRes));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // Centered alignment makes the x given to drawText the text's midpoint, hence x +
        // textWidth / 2 in draw.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void init(Context context, int backgroundColor, String text, float height) {
        this.context = context;
        this.backgroundColorRes = backgroundColor;
        this.text = text;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // A height of zero or below selects 17dp, which is 34px at density 2.
        if (height > 0) {
            this.height = height;
        }else {
            this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, displayMetrics); // 默认17dp
        }

        // Added only in getSize, so it becomes empty space after the box rather than part of it.
        this.horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics);
        this.textColorRes = R.color.platform_common_white;
    }

    /** 多于一个字符时为文字宽度加左右各4dp，否则宽度与高度相同 */
    private float measureText(String text) {
        if (text.length() > 1) {
            Rect r = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);
            // getTextBounds gives tight ink bounds. For example, 40px of ink at density 2 gives 40
            // + 8 * 2 = 56px.
            textPaint.getTextBounds(text, 0, text.length(), r);

            float pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            return r.width() + pad * 2;
        }else {
            return height;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.isEmpty(this.text)) return;
        if (textPaint == null || backgroundPaint == null) {
            initPaints();
        }

        // 背景在当前行内垂直居中时的顶部位置
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Uses the line's paint, not textPaint. With ascent -30, descent 8 and height 34, the top
        // is y + (38 - 34) / 2 - 30 = y - 28, so the box spans y - 28 to y + 6 and shares the
        // line's center at y - 11.
        float startYInLine = y + (fontMetrics.descent - fontMetrics.ascent - height) / 2 + fontMetrics.ascent; //上边（baseline+ascent）到底边（baseline+descent）

        // Rebuilt on every draw because x and startYInLine differ per call; the shader spans the
        // box width and overrides the paint color.
        if (gradientStart != 0 && gradientEnd != 0) {
            LinearGradient linearGradient = new LinearGradient(x, startYInLine, x + textWidth, startYInLine,
                    gradientStart, gradientEnd, Shader.TileMode.CLAMP);
            backgroundPaint.setShader(linearGradient);
        }

        drawBackground(canvas, x, startYInLine);

        Paint.FontMetrics textFm = textPaint.getFontMetrics();
        float textHeight = textFm.bottom - textFm.top;
        // Centers the font's full top-to-bottom extent in the box: with height 34, top -24 and
        // bottom 6, the baseline is startYInLine + 2 + 24.
        float startTextY = (height - textHeight) / 2 + startYInLine - textFm.top;
        canvas.drawText(this.text, x + textWidth / 2, startTextY, textPaint);
    }

    protected void drawBackground(@NonNull Canvas canvas, float x, float startYInLine) {
        RectF textBackground = new RectF(x, startYInLine, x + textWidth, startYInLine + height);
        canvas.drawRoundRect(textBackground, cornerRadius, cornerRadius, backgroundPaint);
    }

    /**
     * fm is left untouched, so the span does not change line height. For example, textWidth 56 and
     * padding 4 give 60.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (textWidth + horizontalPadding);
    }

    public void setGradientStart(int gradientStart) {
        this.gradientStart = gradientStart;
    }

    public void setGradientEnd(int gradientEnd) {
        this.gradientEnd = gradientEnd;
    }

    /**
     * Converts dp with the stored context, so it needs a span built with non-empty text. It only
     * affects layouts measured after the call.
     */
    public void setPadding(int paddingDp) {
        this.horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.getResources().getDisplayMetrics());
    }
}
