/*
 * A text span that aligns its paragraph to the layout's normal edge.
 */
package com.umeng.pro;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class NormalAlignmentSpan implements AlignmentSpan {
    public NormalAlignmentSpan() {
    }

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
