/*
 * Maps each AppBarLayout offset to exactly one callback, comparing it with the previous report to
 * tell the direction of a partial move.
 */
package com.zaltenex.newclass.widget.categorybehavior;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout fully expanded or fully collapsed, and in between whether the content
 * scrolls up (the bar collapsing) or down.
 */
public class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public interface StateCallback {
        void onExpanded();

        void onIdle();

        void onCollapsed();

        void onScrollUp();

        void onScrollDown();
    }

    private StateCallback stateCallback;
    /**
     * Integer.MIN_VALUE marks that no offset has been seen yet, so the first partial offset
     * reports idle.
     */
    private int lastOffset = Integer.MIN_VALUE;

    public void setStateCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int previous = lastOffset;
        lastOffset = verticalOffset;
        // The offset is stored before this return, so a callback set later still compares against
        // the right previous value.
        if (stateCallback == null) {
            return;
        }
        if (verticalOffset == 0) {
            stateCallback.onExpanded();
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            stateCallback.onCollapsed();
        } else if (previous == Integer.MIN_VALUE || verticalOffset == previous) {
            stateCallback.onIdle();
        } else if (verticalOffset < previous) {
            stateCallback.onScrollUp();
        } else {
            stateCallback.onScrollDown();
        }
    }
}
