/*
 * Turns the text of a style element into CSS rules registered with the visitor, while keeping that
 * text out of the output.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;

/**
 * style elements: their CSS is read into rules for the elements after them and shows no text.
 */
public class StyleNodeHandler extends TagHandler {

    @Override
    public boolean rendersContent() {
        // Returning true stops HtmlSpanner from appending the children, which keeps the raw CSS
        // out of the text.
        return true;
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, HtmlSpanVisitor visitor) {
        StringBuilder css = new StringBuilder();
        for (Object child : node.getChildren()) {
            // Only text children are joined, so nested elements inside a style element add nothing
            // to the CSS.
            if (child instanceof ContentNode) {
                css.append(((ContentNode) child).getContent());
            }
        }
        for (HtmlStyles.Rule rule : HtmlStyles.parseCss(css.toString())) {
            visitor.registerRule(rule);
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, HtmlSpanVisitor visitor) {
    }
}
