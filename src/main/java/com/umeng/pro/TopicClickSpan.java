/*
 * Turns one span of text into a link to a topic's detail page, opened through RouterNavigator with
 * the context of the tapped view. The span draws in a fixed opaque color with no underline.
 */
package com.umeng.pro;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorlanex.android.service.RouterNavigator;

/**
 * Marks a "#topic#" in discover text; a tap opens that topic's detail page.
 */
public class TopicClickSpan extends ClickableSpan {
    private final long topicId;

    public TopicClickSpan(long topicId) {
        this.topicId = topicId;
    }

    @Override
    public void onClick(View widget) {
        RouterNavigator.openTopicDetail(widget.getContext(), topicId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#FF3965BC"));
        ds.setUnderlineText(false);
    }
}
