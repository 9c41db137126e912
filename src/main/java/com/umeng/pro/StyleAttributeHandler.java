/*
 * Applies inline CSS before delegating, so the wrapped handler receives the element's style
 * already changed by its own style attribute.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Lays the element's style="..." declarations over its style, then runs the wrapped handler.
 */
public class StyleAttributeHandler extends SpanChainWrapper {

    public StyleAttributeHandler(BlockSpanHandler delegate) {
        super(delegate);
    }

    @Override
    public void applyStyle(TagNode node, SpannableStringBuilder ssb, int start, int end, SpanStyle style, HtmlSpanVisitor visitor) {
        String css = node.getAttributeByName("style");
        if (css != null && style.isStylingAllowed()) {
            // Each declaration applies to the style the previous one returned, in written order.
            // When styling is not allowed, the attribute is ignored.
            for (HtmlStyles.StyleValue value : HtmlStyles.parseDeclarations(css)) {
                style = value.apply(style);
            }
        }
        super.applyStyle(node, ssb, start, end, style, visitor);
    }
}
