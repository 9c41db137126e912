package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * p and div: the wrapped handler, on a line of their own.
 */
public class ParagraphHandler extends SpanChainWrapper {

    public ParagraphHandler(BlockSpanHandler delegate) {
        super(delegate);
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder ssb, HtmlSpanVisitor visitor) {
        if (ssb.length() > 0 && ssb.charAt(ssb.length() - 1) != '\n') {
            ssb.append('\n');
        }
        super.beforeChildren(node, ssb, visitor);
    }
}
