/*
 * Link-aware text view that registers itself as its own span click listener. Each tapped link
 * becomes a TextValue event on the shared event bus, and handling is left to whatever subscribes
 * to it.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.widget.e.LinkTextView;
import com.zaltenex.liveclass.model.text.TextValue;

public class UrlClickableTextView extends LinkTextView implements LinkTextView.OnSpanClickListener {

    public UrlClickableTextView(Context context) {
        super(context);
        init();
    }

    public UrlClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UrlClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnSpanClickListener(this);
    }

    @Override
    public void onSpanClick(View view, String url) {
        // No URL is opened here; the string is only wrapped and posted.
        EventBus.getDefault().post(new TextValue(url));
    }

}
