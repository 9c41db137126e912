/*
 * Holds a style together with the start and end it covers. In apply, it adds one Android span per
 * style property that is set, all over the same clamped range.
 */
package com.umeng.pro;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;

/**
 * A SpanStyle over a range of the text, turned into Android spans once the text is built.
 */
public class StyledRange {

    /**
     * Pixels of one em for indents; font sizes in em are relative to the view's own size.
     */
    private static final int EM_PIXELS = 48;

    private final TypefaceSet defaultFont;
    private final SpanStyle style;
    private final int start;
    private final int end;

    public StyledRange(TypefaceSet defaultFont, SpanStyle style, int start, int end) {
        this.defaultFont = defaultFont;
        this.style = style;
        this.start = start;
        this.end = end;
    }

    public void apply(HtmlSpanner spanner, SpannableStringBuilder builder) {
        // The end is clamped to the text built so far. An empty or inverted range adds no spans.
        int to = Math.min(end, builder.length());
        if (to <= start) {
            return;
        }
        boolean bold = style.getFontWeight() == SpanStyle.FontWeight.BOLD;
        boolean italic = style.getFontStyle() == SpanStyle.FontStyle.ITALIC;
        TypefaceSet family = style.getFontFamily() != null ? style.getFontFamily() : defaultFont;
        // Family is compared by identity, so a font span is added only for bold, italic, or a
        // TypefaceSet other than the default object.
        if (bold || italic || family != defaultFont) {
            FontFamilySpan fontSpan = new FontFamilySpan(family);
            fontSpan.setBold(bold);
            fontSpan.setItalic(italic);
            set(builder, fontSpan, to);
        }
        StyleValue fontSize = style.getFontSize();
        if (fontSize != null) {
            if (fontSize.getUnit() == StyleValue.Unit.PX) {
                // Pixel sizes of 0 or less are skipped. Em sizes become a size factor, and
                // percentages are divided by 100, so 150% scales the text by 1.5.
                if (fontSize.getIntValue() > 0) {
                    set(builder, new AbsoluteSizeSpan(fontSize.getIntValue()), to);
                }
            } else if (fontSize.getUnit() == StyleValue.Unit.EM) {
                set(builder, new RelativeSizeSpan(fontSize.getFloatValue()), to);
            } else {
                set(builder, new RelativeSizeSpan(fontSize.getFloatValue() / 100f), to);
            }
        }
        // Foreground and background colours are applied only when the style allows its own
        // colours, and each only if it is set.
        if (style.isUseColorsFromStyle() && style.getColor() != null) {
            set(builder, new ForegroundColorSpan(style.getColor()), to);
        }
        if (style.isUseColorsFromStyle() && style.getBackgroundColor() != null) {
            set(builder, new BackgroundColorSpan(style.getBackgroundColor()), to);
        }
        if (style.getTextAlignment() != null) {
            // CENTER centres the lines, RIGHT uses OppositeAlignmentSpan, and any other alignment
            // uses NormalAlignmentSpan.
            switch (style.getTextAlignment()) {
                case CENTER:
                    set(builder, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), to);
                    break;
                case RIGHT:
                    set(builder, new OppositeAlignmentSpan(), to);
                    break;
                default:
                    set(builder, new NormalAlignmentSpan(), to);
                    break;
            }
        }
        StyleValue marginLeft = style.getMarginLeft();
        if (marginLeft != null) {
            // Margins not in pixels are multiplied by EM_PIXELS, so 1.5em indents by 72 px. An
            // indent of 0 or less adds no span.
            int indent = marginLeft.getUnit() == StyleValue.Unit.PX ? marginLeft.getIntValue()
                    : (int) (marginLeft.getFloatValue() * EM_PIXELS);
            if (indent > 0) {
                set(builder, new LeadingMarginSpan.Standard(indent), to);
            }
        }
    }

    private void set(SpannableStringBuilder builder, Object span, int to) {
        // The exclusive-exclusive flag keeps text inserted later at either edge outside the span.
        builder.setSpan(span, start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
