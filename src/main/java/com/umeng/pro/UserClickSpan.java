/*
 * Turns one span of text into a link to a user's author page, with the user id fixed when the span
 * is made. The span draws in a fixed opaque color without an underline.
 */
package com.umeng.pro;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorlanex.android.service.RouterNavigator;

/**
 * Marks an "@user" in discover text; a tap opens that user's author page.
 */
public class UserClickSpan extends ClickableSpan {
    private final long uid;

    public UserClickSpan(long uid) {
        this.uid = uid;
    }

    @Override
    public void onClick(View widget) {
        RouterNavigator.openAuthorDetail(widget.getContext(), uid);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#FF3965BC"));
        ds.setUnderlineText(false);
    }
}
