/*
 * Handles an HTML tag by adding a SubscriptSpan over the tag's text range from start to end; the
 * node and the builder text are not read.
 */
package com.umeng.umzid.pro;

import android.text.SpannableStringBuilder;
import android.text.style.SubscriptSpan;

import com.umeng.pro.HtmlSpanVisitor;
import com.umeng.pro.TagHandler;

import org.htmlcleaner.TagNode;

public class SubscriptTagHandler extends TagHandler {
    @Override
    public void handleTagNode(TagNode elementNode, SpannableStringBuilder spannableStringBuilder, int start, int end, HtmlSpanVisitor builder) {
        builder.addSpan(new SubscriptSpan(), start, end);
    }
}
