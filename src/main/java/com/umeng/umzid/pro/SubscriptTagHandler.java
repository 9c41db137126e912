package com.umeng.umzid.pro;

import android.text.SpannableStringBuilder;
import android.text.style.SubscriptSpan;

/**
 * Marks the element's text from start to end as subscript.
 */
public class SubscriptTagHandler extends TagHandler {
    @Override
    public void handleTag(ElementNode elementNode, SpannableStringBuilder spannableStringBuilder, int start, int end, HtmlSpanVisitor builder) {
        builder.addSpan(new SubscriptSpan(), start, end);
    }
}
