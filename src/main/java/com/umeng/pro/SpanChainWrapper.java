/*
 * Forwards span handling for a tag to a wrapped BlockSpanHandler, so handlers can be chained.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * 将处理委托给被包装的handler
 */
public class SpanChainWrapper extends BlockSpanHandler {
    private BlockSpanHandler delegate;

    public SpanChainWrapper(BlockSpanHandler delegate) {
        // The superclass gets its own fresh SpanStyle, but getStyle reports the delegate's style.
        super(new SpanStyle());
        this.delegate = delegate;
    }

    /**
     * A null delegate makes beforeChildren and applyStyle no-ops.
     */
    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder ssb, HtmlSpanVisitor visitor) {
        if (delegate != null) {
            delegate.beforeChildren(node, ssb, visitor);
        }
    }

    @Override
    public SpanStyle getStyle() {
        return delegate.getStyle();

    }

    public BlockSpanHandler getDelegate() {
        return delegate;
    }

    @Override
    public void applyStyle(TagNode node, SpannableStringBuilder ssb, int start, int end, SpanStyle style, HtmlSpanVisitor visitor) {
        if (delegate != null) {
            delegate.applyStyle(node, ssb, start, end, style, visitor);
        }
    }

    @Override
    public void setup(HtmlSpanner spanner) {
        // Sets up this wrapper and then the delegate, so both hold the spanner.
        super.setup(spanner);
        if (getDelegate() != null) {
            getDelegate().setup(spanner);
        }
    }
}
