/*
 * Wraps another block handler so that a br tag first appends count newline characters to the
 * output and then passes the node to the delegate to style.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * br: a fixed number of line breaks, then the wrapped handler.
 */
public class NewLineHandler extends SpanChainWrapper {

    private final int count;

    public NewLineHandler(int count, BlockSpanHandler delegate) {
        super(delegate);
        this.count = count;
    }

    @Override
    public void applyStyle(TagNode node, SpannableStringBuilder ssb, int start, int end, SpanStyle style, HtmlSpanVisitor visitor) {
        // The newlines go at the end of the builder, after start and end were fixed, so they fall
        // outside the range the delegate styles. A count of 0 or less appends nothing.
        for (int i = 0; i < count; i++) {
            ssb.append('\n');
        }
        super.applyStyle(node, ssb, start, end, style, visitor);
    }
}
