package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Turns one kind of HTML element into text and spans. HtmlSpanner calls beforeChildren, appends the
 * children (unless rendersContent), then handleTagNode with the range they took.
 */
public abstract class TagHandler {

    private HtmlSpanner spanner;

    public void setup(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    public HtmlSpanner getSpanner() {
        return spanner;
    }

    /**
     * True when the handler writes the element's content itself, so its children are not appended.
     */
    public boolean rendersContent() {
        return false;
    }

    public void beforeChildren(TagNode node, SpannableStringBuilder builder, HtmlSpanVisitor visitor) {
    }

    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, HtmlSpanVisitor visitor);

    /**
     * Appends a line break unless the text already ends with two; true when one was appended.
     */
    protected boolean appendNewLine(SpannableStringBuilder builder) {
        int len = builder.length();
        if (len > 1 && builder.charAt(len - 1) == '\n' && builder.charAt(len - 2) == '\n') {
            return false;
        }
        builder.append('\n');
        return true;
    }
}
