/*
 * Handles the border attribute of an HTML element. When the element has the attribute, a
 * BorderSpan covering start to end is pushed to the span visitor. The wrapped handler's applyRange
 * then runs in every case.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;
import android.util.Log;

public class BorderAttributeHandler extends SpanChainWrapper {

    public BorderAttributeHandler(BlockSpanHandler wrappedHandler) {
        super(wrappedHandler);
    }

    @Override
    public void applyRange(ElementNode element, SpannableStringBuilder spannable,
                    int start, int end, SpanStyle style, HtmlSpanVisitor spanVisitor) {
        // Only whether the attribute is present matters; its value is never read.
        String widthValue = element.getAttribute("border");
        if (widthValue != null) {
            Log.d("BorderAttributeHandler", "Adding BorderSpan from " + start + " to " + end);
            BorderSpan borderSpan = new BorderSpan(style, start, end, getSpanner().useStyleColors());
            spanVisitor.pushSpan(borderSpan, start, end);
        }

        super.applyRange(element, spannable, start, end, style, spanVisitor);
    }
}
