/*
 * Reads an element's align attribute into the span style, then passes that style to the wrapped
 * block handler, so the alignment is set before the delegate applies its spans.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Takes the element's align="left|center|right" into its style, then runs the wrapped handler.
 */
public class AlignmentAttributeHandler extends SpanChainWrapper {

    public AlignmentAttributeHandler(BlockSpanHandler delegate) {
        super(delegate);
    }

    @Override
    public void applyStyle(TagNode node, SpannableStringBuilder ssb, int start, int end, SpanStyle style, HtmlSpanVisitor visitor) {
        SpanStyle.TextAlignment alignment = HtmlStyles.parseAlignment(node.getAttributeByName("align"));
        // When parseAlignment gives null, the incoming style goes on unchanged.
        if (alignment != null) {
            style = style.setTextAlignment(alignment);
        }
        super.applyStyle(node, ssb, start, end, style, visitor);
    }
}
