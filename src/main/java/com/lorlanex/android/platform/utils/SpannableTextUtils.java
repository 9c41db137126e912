/*
 * Rebuilds a SpannableStringBuilder from a string and styles the span that PhoneRangeUtils locates
 * in it, with a foreground color, a size in dp, or both.
 */
package com.lorlanex.android.platform.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableTextUtils {


    /**
     * The builder is cleared before appending, so earlier text and spans are lost. Both spans
     * cover range[0] to range[1], end exclusive. SPAN_EXCLUSIVE_INCLUSIVE also stretches them over
     * text inserted later at that end.
     */
    public static void setStyledText(String source, SpannableStringBuilder spanBuilder, boolean setTextSize, int textSize, boolean setTextColor, int color) {
        spanBuilder.clear();
        spanBuilder.append(source);
        int[] range = PhoneRangeUtils.getRange(source);
        if (setTextColor) {
            spanBuilder.setSpan(new ForegroundColorSpan(color),
                    range[0], range[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (setTextSize) {
            spanBuilder.setSpan(new AbsoluteSizeSpan(textSize, true),
                    range[0], range[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }


    }

    public static void setColorText(String source, SpannableStringBuilder spanBuilder, int color) {
        // Any exception, for example a range outside the text, is printed and swallowed. If it
        // happens after the append, the builder keeps the plain source text.
        try {
            spanBuilder.clear();
            spanBuilder.append(source);
            int[] range = PhoneRangeUtils.getRangeStrict(source);
            spanBuilder.setSpan(new ForegroundColorSpan(color), range[0], range[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
