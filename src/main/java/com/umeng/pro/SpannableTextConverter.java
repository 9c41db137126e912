/*
 * Renders an HTML element as plain text in a monospace font. It collects all text beneath the
 * element, appends it to the spannable, spans it with the tag factory's monospace typeface and
 * ends with two line breaks.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;

public class SpannableTextConverter extends TagHandler {
    @Override
    public boolean rendersContent() {
        return true;
    }

    private void appendText(StringBuffer buffer, Object object) {
        // Text nodes are unescaped and appended, element nodes recurse into their children in
        // document order, and any other kind of node is skipped.
        if (object instanceof ContentNode) {
            String input = ((ContentNode) object).getContent().toString();
            buffer.append(HtmlTextUtil.unescape(input, true));
        } else if (object instanceof TagNode) {

            TagNode elementNode = (TagNode) object;

            for (Object child : elementNode.getChildren()) {
                appendText(buffer, child);
            }
        }
    }

    @Override
    public void handleTagNode(TagNode element, SpannableStringBuilder spannable, int openIndex, int closeIndex, HtmlSpanVisitor htmlSpanVisitor) {
        StringBuffer buffer = new StringBuffer();
        appendText(buffer, element);
        spannable.append(buffer.toString());

        TypefaceSet typefaceSet = getSpanner()
                .getTagFactory().getMonoSpaceFont();
        // The span runs from openIndex to the current length, which is measured before the
        // newlines, so the two trailing line breaks are not set in the monospace font.
        htmlSpanVisitor.addSpan(new FontFamilySpan(typefaceSet), openIndex,
                spannable.length());
        appendNewLine(spannable);
        appendNewLine(spannable);
    }

}
