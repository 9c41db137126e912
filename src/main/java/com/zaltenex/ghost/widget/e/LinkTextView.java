/*
 * Turns web addresses in its text into LinkSpans that report clicks. setData sets the text so the
 * auto-link mask marks URLs with URLSpans. It then copies the text and lays a LinkSpan over each
 * URLSpan's range, with this view as the listener. A click reaches onLinkClick, which passes this
 * view and the URL to the OnSpanClickListener, if one is set.
 */
package com.zaltenex.ghost.widget.e;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that renders content containing links
 * and handles click events of the links.
 */

public class LinkTextView extends TextView implements LinkSpan.LinkClickListener {

    private OnSpanClickListener listener;

    public LinkTextView(Context context) {
        super(context);
        init();
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        setAutoLinkMask(Linkify.WEB_URLS);
    }

    public void setData(CharSequence content) {
        // Setting the text first lets the web-URL auto-link mask from init add URLSpans, which are
        // then read back through getText.
        setText(content);
        CharSequence text = getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            URLSpan[] urlSpans = spanned.getSpans(0, text.length(), URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan span : urlSpans) {
                LinkSpan link = new LinkSpan(span.getURL(), this);
                // Each LinkSpan covers exactly the start and end of its URLSpan; the URLSpans
                // copied into the builder stay in place.
                style.setSpan(link, spanned.getSpanStart(span), spanned.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(style);
        }
    }

    @Override
    public void onLinkClick(LinkSpan span) {
        if (listener != null) {
            listener.onSpanClick(this, span.getUrl());
        }
    }

    public interface OnSpanClickListener {
        void onSpanClick(View widget, String url);
    }
}
