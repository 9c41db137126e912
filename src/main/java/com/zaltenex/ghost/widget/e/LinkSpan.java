/*
 * A clickable text span that keeps a URL and draws its text blue and underlined. On a tap it hands
 * itself to an optional listener instead of opening anything, so the listener decides what the URL
 * does.
 */
package com.zaltenex.ghost.widget.e;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

    private String url;
    private LinkClickListener listener;

    public LinkSpan(String url, LinkClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(this);
        }
    }

    public interface LinkClickListener {
        void onLinkClick(LinkSpan span);
    }
}
