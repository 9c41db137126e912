/*
 * Wraps another HTML tag handler. When a tag is handled, it reports any id attribute together with
 * the tag's start offset in the text being built, then passes the same call to the wrapped handler
 * unchanged.
 */
package com.zaltenex.android.ebookviewsdk;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;
import com.umeng.pro.HtmlSpanVisitor;
import com.umeng.pro.TagHandler;

public class IdTagSpanHandler extends TagHandler {

    private TagHandler delegate;
    private OnIdTagListener idListener;

    public IdTagSpanHandler(TagHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder contents, HtmlSpanVisitor visitor) {
        delegate.beforeChildren(node, contents, visitor);
    }

    public interface OnIdTagListener {
        public void onIdTag(String id, int start);
    }


    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder contents, int start, int end, HtmlSpanVisitor visitor) {
        // The id is reported before delegating, so the listener receives the start offset that was
        // passed in, whatever the delegate then appends.
        String id = node.getAttributeByName("id");
        if (id != null) {
            if (idListener != null) {
                idListener.onIdTag(id, start);
            }
        }
        delegate.handleTagNode(node, contents, start, end, visitor);
    }


}
