/*
 * A link-aware text view that does not act on tapped links itself. Each constructor registers the
 * view as its own span-click listener. Every tap is turned into a LinkClickEvent on the default
 * EventBus, leaving the handling to subscribers.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltenex.ghost.widget.e.LinkTextView;
import de.greenrobot.event.EventBus;
import com.umeng.pro.LinkClickEvent;

public class UrlClickableTextView extends LinkTextView implements LinkTextView.OnSpanClickListener {

    public UrlClickableTextView(Context context) {
        super(context);
        setupClickListener();
    }

    public UrlClickableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public UrlClickableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    private void setupClickListener() {
        setOnSpanClickListener(this);
    }

    @Override
    public void onSpanClick(View widget, String spanText) {
        // The span's text is passed through unchanged; the view keeps no state about the click.
        EventBus.getDefault().post(new LinkClickEvent(spanText, 0));
    }
}
