/*
 * Formats li elements while HTML is converted to a SpannableStringBuilder. It starts each item on
 * its own line and attaches a numbered BulletSpan under ol or a plain BulletSpan under ul.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public class ListTagHandler extends TagHandler {

    /**
     * Gives the 1-based position among li siblings, counting only li tags before this node. For
     * example, the third li returns 3. It returns -1 when there is no parent or the node is not
     * among its children.
     */
    private int getItemIndex(TagNode elementNode) {
        int index = 1;
        if (elementNode.getParent() != null) {
            for (Object child : elementNode.getParent().getChildren()) {
                if (child == elementNode) {
                    return index;
                }
                if (child instanceof TagNode && "li".equals(((TagNode) child).getName())) {
                    index++;
                }
            }
        }

        return -1;
    }

    // tag name of the direct parent only
    private String getParentTagName(TagNode elementNode) {
        return elementNode.getParent() != null ? elementNode.getParent().getName() : null;
    }

    @Override
    public void handleTagNode(TagNode elementNode, SpannableStringBuilder output, int start, int end, HtmlSpanVisitor v) {
        // Adds a newline only when the output is non-empty and does not already end with one, so
        // items never run together.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
        // Items whose parent is neither ol nor ul get no span.
        if ("ol".equals(getParentTagName(elementNode))) {
            v.addSpan(new BulletSpan(getItemIndex(elementNode)), start, end);
        } else if ("ul".equals(getParentTagName(elementNode))) {
            v.addSpan(new BulletSpan(), start, end);
        }
    }
}
