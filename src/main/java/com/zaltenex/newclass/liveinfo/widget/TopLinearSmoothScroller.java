/*
 * Smooth scroller for RecyclerView that, on vertical scrolls, stops with the target item flush
 * against the top of the list rather than the nearest edge.
 */
package com.zaltenex.newclass.liveinfo.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopLinearSmoothScroller extends LinearSmoothScroller {
    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
