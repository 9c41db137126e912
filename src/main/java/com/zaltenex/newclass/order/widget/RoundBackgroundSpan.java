/*
 * Draws a short label as a filled rounded box followed by a small gap, for placing inside styled
 * text. The constructor turns the dp and sp sizes into pixels and measures the label once. draw
 * then centres the box on the host line's font metrics and centres the label inside the box. If
 * the label is empty, no fields are set, so draw paints nothing and getSize reports width 0.
 */
package com.zaltenex.newclass.order.widget;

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

/**
 * 圆角背景Span
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private int bgColor; // 背景色
    private int textColor; // 文字颜色
    private String text; // 文本内容
    private float height; // 背景高度
    private float width; // 背景的宽度
    private float margin; // Span与左边文本间隔
    private float cornerRadius; // 圆角
    private float textSize;

    /**
     * Application context, used for the dp and sp conversions; it stays null when the label is
     * empty, which setMargin relies on.
     */
    private Context appContext;

    // 文本画笔
    private TextPaint textPaint;

    // 背景画笔
    private Paint bgPaint;

    /**
     * @param context Context
     * @param bgColor 背景颜色
     * @param text 显示文本
     * @param height Span显示高度
     * @param textColor 显示文本颜色
     */
    public RoundBackgroundSpan(Context context, int bgColor, String text, float height, int textColor) {
        super();
        // Returning early leaves text null and width and margin at 0, so the span takes no space
        // and draws nothing.
        if (TextUtils.isEmpty(text)) return;
        initFields(context, bgColor, text, height, textColor);
        // Needs textSize and height, so it must run after initFields.
        width = measureText(text);
        initPaints();
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Guards the empty-label case, where the paints were never created.
        if (this.text == null) {
            return;
        }
        if (textPaint == null || bgPaint == null) {
            initPaints();
        }
        //计算y方向上的坐标，使Span的背景居中
        Paint.FontMetrics fm = paint.getFontMetrics();
        // y plus ascent is the top of the host text's font box; adding half of the difference
        // between that box and the badge height centres the badge in it. Example: ascent −30,
        // descent 8, height 34 gives mTop = y − 30 + (38 − 34)/2 = y − 28.
        float mTop = y + (fm.descent - fm.ascent - height) / 2 + fm.ascent;

        RectF oval = new RectF(x, mTop, x + width, mTop + height);
        // Filled with bgPaint using equal x and y corner radii of 2dp.
        canvas.drawRoundRect(oval, cornerRadius, cornerRadius, bgPaint);
        // 文本在背景内垂直居中显示
        float mY = mTop + (height - (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top)) / 2
                - textPaint.getFontMetrics().top;
        // The label's baseline places textPaint's full top-to-bottom box in the middle of the
        // background. The centre x together with Align.CENTER centres it horizontally.
        canvas.drawText(this.text, x + width / 2, mY, textPaint);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The reported width includes the trailing gap, so the next characters start margin pixels
        // after the box.
        return (int) (width + margin);
    }

    private void initFields(Context context, int bgColor, String text, float height, int textColor) {
        this.appContext = context.getApplicationContext();
        this.bgColor = bgColor;
        this.text = text;
        // A non-positive height falls back to 17dp.
        if (height > 0) {
            this.height = height;
        } else {
            this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    17, appContext.getResources().getDisplayMetrics());
        }
        this.margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, appContext.getResources().getDisplayMetrics());
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, appContext.getResources().getDisplayMetrics());
        // The label size is fixed at 10sp and is used for both measuring and drawing.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, appContext.getResources().getDisplayMetrics());
        this.textColor = textColor;
    }

    /**
     *
     * @param text 文本内容
     * @return 文本内容宽度
     */
    private float measureText(String text) {
        // Labels of two or more characters get their pixel bounds plus 4dp on each side. A single
        // character gives width equal to height, so the box is square with rounded corners.
        if (text.length() > 1) {
            Rect rect = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(this.textSize);
            textPaint.getTextBounds(text, 0, text.length(), rect);
            int padding = 4;
            float dpPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    padding, appContext.getResources().getDisplayMetrics());
            return rect.width() + dpPadding * 2;
        } else {
            return height;
        }
    }

    /**
     * Takes dp and converts it. It has no effect for an empty label, because appContext was never
     * set.
     */
    public void setMargin(int margin) {
        if (appContext == null) {
            return;
        }
        this.margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                margin, appContext.getResources().getDisplayMetrics());
    }
}
