/*
 * Paragraph span that aligns its text to the opposite edge of the layout direction.
 */
package com.umeng.pro;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class OppositeAlignmentSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_OPPOSITE;
    }

}
