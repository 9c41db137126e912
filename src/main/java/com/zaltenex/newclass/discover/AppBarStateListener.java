/*
 * Turns AppBarLayout offset callbacks into expanded, collapsed and in-between events for a single
 * ScrollStateListener. Expanded, collapsed and intermediate fire once on entering that state,
 * which is tracked in currentState. The mostly-collapsed or mostly-expanded call fires on every
 * in-between offset.
 */
package com.zaltenex.newclass.discover;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum ScrollState {
        EXPANDED, COLLAPSED, INTERMEDIATE // 既不完全展开，也不完全收缩
    }

    public interface ScrollStateListener {
        void onExpanded();

        void onIntermediate(); // 既不完全展开，也不完全收缩

        void onCollapsed();

        /**
         * 滚动偏移超过总滚动范围的 {@code midpointRatio}
         */
        void onMostlyCollapsed();
        /**
         * 滚动偏移未超过总滚动范围的 {@code midpointRatio}
         */
        void onMostlyExpanded();
    }

    ScrollStateListener listener;
    /**
     * With a total scroll range of 500px the split falls at 310px, so offset -320 reports mostly
     * collapsed and -300 reports mostly expanded.
     */
    private float midpointRatio = 0.62F;
    /**
     * Starts as EXPANDED, so an initial offset of 0 fires no onExpanded.
     */
    private ScrollState currentState = ScrollState.EXPANDED;

    public void setScrollStateListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // With no listener, currentState is not updated, so the first event after one is set
        // compares against the older state.
        if (listener == null) {
            return;
        }
        if (offset == 0) {
            if (currentState != ScrollState.EXPANDED) {
                listener.onExpanded();
            }
            currentState = ScrollState.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != ScrollState.COLLAPSED) {
                listener.onCollapsed();
            }
            currentState = ScrollState.COLLAPSED;
        } else {
            if (Math.abs(offset) > (appBarLayout.getTotalScrollRange() * midpointRatio)) {
                listener.onMostlyCollapsed();
            } else {
                listener.onMostlyExpanded();
            }

            if (currentState != ScrollState.INTERMEDIATE) {
                currentState = ScrollState.INTERMEDIATE;
                listener.onIntermediate();
            }
        }
    }
}
