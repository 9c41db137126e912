package com.umeng.pro;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.htmlcleaner.TagNode;

/**
 * img: one object character with an ImageSpan whose source is the src attribute. The picture comes
 * from loadDrawable, which subclasses give; without one the image takes no room.
 */
public class ImageTagHandler extends TagHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, HtmlSpanVisitor visitor) {
        String src = node.getAttributeByName("src");
        if (src == null) {
            return;
        }
        Drawable drawable = loadDrawable(src);
        if (drawable == null) {
            drawable = new ColorDrawable(Color.TRANSPARENT);
            drawable.setBounds(0, 0, 1, 1);
        } else if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        builder.append('\uFFFC');
        visitor.addSpan(new ImageSpan(drawable, src), end, builder.length());
    }

    protected Drawable loadDrawable(String src) {
        return null;
    }
}
