/*
 * Picks the face of a TypefaceSet that matches the span's bold and italic flags and sets it on the
 * paint. When the chosen face lacks a wanted style, the paint fakes it with a bold stroke or a
 * skew. The flags take effect on the next measure or draw.
 */
package com.umeng.pro;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text with a face of a TypefaceSet; a bold or italic face the set lacks is faked.
 */
public class FontFamilySpan extends MetricAffectingSpan {

    private final TypefaceSet typefaceSet;
    private boolean bold;
    private boolean italic;

    public FontFamilySpan(TypefaceSet typefaceSet) {
        this.typefaceSet = typefaceSet;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public TypefaceSet getTypefaceSet() {
        return typefaceSet;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring and drawing apply the same face, so measured widths match what is drawn, faked
        // styles included.
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // Without a set the paint keeps its current face.
        if (typefaceSet == null) {
            return;
        }
        Typeface face = typefaceSet.getRegular();
        // Bold and italic with no bold-italic face fall through to the bold face, and italic is
        // then faked below.
        if (bold && italic && typefaceSet.getBoldItalic() != null) {
            face = typefaceSet.getBoldItalic();
        } else if (bold && !typefaceSet.isBoldMissing()) {
            face = typefaceSet.getBold();
        } else if (italic && !typefaceSet.isItalicMissing()) {
            face = typefaceSet.getItalic();
        }
        // If the set gives no face, the platform default is used.
        if (face == null) {
            face = Typeface.DEFAULT;
        }
        // Example: wanted is BOLD|ITALIC (3); a face whose style is BOLD (1) leaves missing at 2,
        // so only the skew is added.
        int wanted = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        int missing = wanted & ~face.getStyle();
        if ((missing & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missing & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(face);
    }
}
