/*
 * Builds a single chat row in code: a one-line name label followed by a message view, both in
 * white 16sp text and aligned to the top of the row.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.liveclass.LiveClassResources.ColorRes;

public class ChatLineLayout extends LinearLayout {

    private TextView nameView;
    private UrlClickableTextView messageView;

    public ChatLineLayout(Context context) {
        this(context, null);
    }

    public ChatLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so both child views exist however the layout is created.
     */
    public ChatLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);

        nameView = new TextView(context);
        nameView.setLines(1);
        nameView.setTextSize(16);
        nameView.setTextColor(getResources().getColor(ColorRes.lc_white));
        nameView.setGravity(Gravity.CENTER_VERTICAL);

        // Wrap-content width lets the name take only the space it needs and leaves the rest of the
        // row to the message.
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageView = new UrlClickableTextView(context);
        messageView.setMaxLines(2);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTextSize(16);
        messageView.setTextColor(getResources().getColor(ColorRes.lc_white));
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 1 gives the message all remaining width, and two max lines with END ellipsizing
        // cut longer text with an ellipsis. Because it is a UrlClickableTextView, tapping a link
        // posts a TextValue on the event bus.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

    }



}
