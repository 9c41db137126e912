/*
 * Renders an HTML tag as block layout while building spans. beforeChildren resolves the tag's
 * style through the visitor, starts a new line for block elements and may add a top-margin
 * line-height span. handleTagNode resolves the style again and hands it to applyStyle. applyStyle
 * ends the block line, may add a bottom-margin span, and pushes a StyledRange over the text from
 * the tag's start offset to the builder's end.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;
import android.util.Log;

import org.htmlcleaner.TagNode;

public class BlockSpanHandler extends TagHandler {

    /**
     * Base style. The visitor's resolveStyle combines it with the node to produce the style
     * actually applied.
     */
    private SpanStyle style;

    public BlockSpanHandler() {
        style = new SpanStyle();
    }

    public BlockSpanHandler(SpanStyle style) {
        this.style = style;
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, HtmlSpanVisitor tagNodeVisitor) {
        SpanStyle style = tagNodeVisitor.resolveStyle(node, getStyle());
        // A line break is added only for BLOCK elements that follow text not already ending in
        // '\n'. An element at the very start, or right after a newline, adds no empty line.
        if (builder.length() > 0 && style.getDisplayStyle() == SpanStyle.DisplayStyle.BLOCK && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }

        // A top margin becomes an extra newline carrying a CustomLineHeightSpan. PX margins use
        // the int value and all other units use the float value.
        if (style.getMarginTop() != null) {
            StyleValue lineHeight = style.getMarginTop();
            if (lineHeight.getUnit() == StyleValue.Unit.PX) {
                if (lineHeight.getIntValue() > 0 && appendNewLine(builder)) {
                    // The span covers just the last character. For example, builder "ab\n" of
                    // length 3 gives range 2 to 3, the newline. A zero or negative margin adds
                    // nothing.
                    tagNodeVisitor.addSpan(new CustomLineHeightSpan(lineHeight.getIntValue()), builder.length() - 1, builder.length());
                }
            } else {
                if (lineHeight.getFloatValue() > 0 && appendNewLine(builder)) {
                    tagNodeVisitor.addSpan(new CustomLineHeightSpan(lineHeight.getFloatValue()), builder.length() - 1, builder.length());
                }
            }
        }
    }


    public SpanStyle getStyle() {
        return style;
    }

    @Override
    public final void handleTagNode(TagNode paramElementNode, SpannableStringBuilder paramSpannableStringBuilder, int paramInt1, int paramInt2, HtmlSpanVisitor paramHtmlSpanVisitor) {
        // Declared final, so subclasses change behaviour through applyStyle, which receives the
        // style already resolved for this node.
        applyStyle(paramElementNode, paramSpannableStringBuilder, paramInt1, paramInt2, paramHtmlSpanVisitor.resolveStyle(paramElementNode, getStyle()), paramHtmlSpanVisitor);
    }

    public void applyStyle(TagNode paramElementNode, SpannableStringBuilder paramSpannableStringBuilder, int paramInt1, int paramInt2, SpanStyle style, HtmlSpanVisitor paramHtmlSpanVisitor) {
        // Non-block elements skip the trailing newline and the bottom margin, and only get the
        // range push below.
        if (style.getDisplayStyle() == SpanStyle.DisplayStyle.BLOCK) {
            appendNewLine(paramSpannableStringBuilder);
            if (style.getMarginBottom() != null) {
                StyleValue lineHeight = style.getMarginBottom();
                if (lineHeight.getUnit() == StyleValue.Unit.PX) {
                    if (lineHeight.getIntValue() > 0) {
                        // The bottom margin is a second newline whose last character carries the
                        // line-height span. Zero or negative values are ignored.
                        appendNewLine(paramSpannableStringBuilder);
                        paramHtmlSpanVisitor.addSpan(new CustomLineHeightSpan(lineHeight.getIntValue()),
                                paramSpannableStringBuilder.length() - 1,
                                paramSpannableStringBuilder.length());
                    }
                } else {
                    if (lineHeight.getFloatValue() > 0) {
                        appendNewLine(paramSpannableStringBuilder);
                        paramHtmlSpanVisitor.addSpan(new CustomLineHeightSpan(lineHeight.getFloatValue()),
                                paramSpannableStringBuilder.length() - 1,
                                paramSpannableStringBuilder.length());
                    }
                }
            }
        }
        // paramInt1 is where the tag's text began. If nothing was appended since then, no range is
        // pushed and a debug line logs the length of 0 or less.
        if (paramSpannableStringBuilder.length() > paramInt1) {
            // Uses the spanner's default font from its tag factory, together with the resolved
            // style.
            StyledRange mySpan = new StyledRange(getSpanner().getTagFactory().getDefaultFont(), style, paramInt1, paramSpannableStringBuilder.length());
            paramHtmlSpanVisitor.pushStyle(mySpan);
        } else {
            Log.d("StyledTextHandler", "Refusing to push span of length " + (paramSpannableStringBuilder.length() - paramInt1));
        }
    }
}
