/*
 * A CheckBox drawn entirely by onDraw as a pill-shaped track with an inner rounded panel that
 * holds the label. The panel is shifted to leave a thumb-wide gap of track on the left when
 * checked and on the right when unchecked. init captures the text size, typeface and dp sizes
 * once; onDraw picks colours from isChecked on every draw, and setChecked requests a redraw.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class TextCheckBox extends CheckBox {
    private Paint textPaint;
    private Paint innerPaint;
    private Paint trackPaint;
    private int strokeInset;
    private int thumbWidth;

    public TextCheckBox(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TextCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        textPaint = new Paint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        innerPaint = new Paint();
        innerPaint.setColor(0xFFFFFFFF);
        innerPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(0x99FFFFFF);
        trackPaint.setAntiAlias(true);

        // Both are converted with round-to-nearest, as in dpToPx, and stay fixed after init.
        strokeInset = dpToPx(2.f);
        thumbWidth = dpToPx(15.f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A radius of h / 2 makes the ends fully round; the inner radius shrinks by the inset so
        // its curve follows the outer one.
        int rd = h / 2;
        float inrd = rd - strokeInset;

        // Checked draws both track and text in green; unchecked uses translucent white for the
        // track and the view's own text colour.
        textPaint.setColor(isChecked() ? 0xFF31B066 : this.getCurrentTextColor());
        trackPaint.setColor(isChecked() ? 0xFF31B066 : 0x99FFFFFF);

        canvas.drawRoundRect(new RectF(0, 0, w, h), rd, rd, trackPaint);
        if (isChecked()) {
            canvas.drawRoundRect(new RectF(thumbWidth, strokeInset, w - strokeInset, h - strokeInset), inrd, inrd, innerPaint);
            // x is the midpoint between thumbWidth and w - strokeInset, and subtracting half of
            // ascent plus descent from the midline centres the glyphs vertically; with w 100, h
            // 30, inset 4 and thumb 30, x is 63 and the midline is 15.
            canvas.drawText(getText().toString(), (w - strokeInset + thumbWidth) / 2, rd - (textPaint.descent() + textPaint.ascent()) / 2.f, textPaint);
        } else {
            canvas.drawRoundRect(new RectF(strokeInset, strokeInset, w - thumbWidth, h - strokeInset), inrd, inrd, innerPaint);
            canvas.drawText(getText().toString(), (w - thumbWidth + strokeInset) / 2, rd - (textPaint.descent() + textPaint.ascent()) / 2.f, textPaint);
        }
    }

    private int dpToPx(float px) {
        return (int) (px * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }
}
