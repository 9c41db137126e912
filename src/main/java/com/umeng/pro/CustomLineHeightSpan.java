/*
 * Line-height span that sets each line's height either to a fixed pixel count or to a multiple of
 * the font's own height. It does this by moving the descent and leaving the ascent where it is.
 */
package com.umeng.pro;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class CustomLineHeightSpan implements LineHeightSpan {
    private final Integer lineHeightPixels;
    private final Float lineHeightFactor;

    public CustomLineHeightSpan(Integer lineHeightPixels) {
        this.lineHeightPixels = lineHeightPixels;
        lineHeightFactor = null;
    }

    public CustomLineHeightSpan(Float lineHeightFactor) {
        this.lineHeightFactor = lineHeightFactor;
        lineHeightPixels = null;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // Example: ascent −20 and descent 5 give 25. A factor of 1.5 gives 37 after truncation, so
        // descent becomes 17. If the chosen constructor value was null, the original height is
        // kept.
        int origHeight = Math.abs(fm.descent - fm.ascent);
        int newLineHeight = origHeight;
        if (lineHeightFactor != null) {
            newLineHeight = (int) (origHeight * lineHeightFactor);
        } else if (lineHeightPixels != null){
            newLineHeight = lineHeightPixels;
        }
        fm.descent = fm.ascent + newLineHeight;
    }
}
