package com.umeng.pro;

import android.text.SpannableStringBuilder;

/**
 * Replaces an element with its flattened text and styles it with the renderer's typeface set.
 */
public class SpannableTextConverter extends TagHandler {
    @Override
    public boolean handlesContent() {
        return true;
    }

    /**
     * Walks the tree depth-first. Text nodes are unescaped and appended; any other node type is
     * ignored.
     */
    private void appendText(StringBuffer buffer, Object object) {
        if (object instanceof TextNode) {
            String input = ((TextNode) object).getContent().toString();
            buffer.append(HtmlTextUtil.unescape(input, true));
        } else if (object instanceof ElementNode) {

            ElementNode elementNode = (ElementNode) object;

            for (Object child : elementNode.getChildren()) {
                appendText(buffer, child);
            }
        }
    }

    @Override
    public void visit(ElementNode element, SpannableStringBuilder spannable, int openIndex, int closeIndex, HtmlSpanVisitor htmlSpanVisitor) {
        StringBuffer buffer = new StringBuffer();
        appendText(buffer, element);
        spannable.append(buffer.toString());

        TypefaceSet typefaceSet = getRenderer()
                .getTypefaceProvider().getTypefaceSet();
        // The span runs from openIndex to the end of the appended text and is added before the
        // newlines, so they stay unstyled.
        htmlSpanVisitor.addSpan(new TypefaceSetSpan(typefaceSet), openIndex,
                spannable.length());
        // Two newlines separate this block from whatever follows.
        appendNewLine(spannable);
        appendNewLine(spannable);
    }

}
