/*
 * Draws list marks in a span's leading margin: every line of the span gets the same indent, and
 * only its first line gets a bullet or number.
 */
package com.umeng.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Indents a list item and draws its mark on the first line: a bullet, or "n." in numbered lists.
 */
public class BulletSpan implements LeadingMarginSpan {

    private static final int GAP = 48;
    private final int number;

    public BulletSpan() {
        this(-1);
    }

    public BulletSpan(int number) {
        this.number = number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return GAP;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where this span starts draws a mark, so wrapped lines stay indented but
        // blank; text must be Spanned for the cast.
        if (((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        // A number above zero gives a label, so 3 draws "3."; the default -1, and also 0, draw a
        // bullet.
        String mark = number > 0 ? number + "." : "\u2022";
        c.drawText(mark, x + dir * 8, baseline, p);
    }
}
