package com.umeng.pro;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import org.htmlcleaner.TagNode;

/**
 * Marks the element's text from start to end as superscript.
 */
public class SuperscriptTagHandler extends TagHandler {
    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, HtmlSpanVisitor visitor) {
        visitor.addSpan(new SuperscriptSpan(), start, end);
    }
}
