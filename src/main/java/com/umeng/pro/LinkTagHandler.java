package com.umeng.pro;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import org.htmlcleaner.TagNode;

/**
 * a: a link span with the href over the element's text; anchors without href get none.
 */
public class LinkTagHandler extends TagHandler {
    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, HtmlSpanVisitor visitor) {
        String href = node.getAttributeByName("href");
        if (href != null) {
            visitor.addSpan(new URLSpan(href), start, end);
        }
    }
}
