/*
 * Classifies each AppBarLayout offset report and forwards the result to two optional callbacks,
 * each of which may be set, left null or replaced at any time. Only the previous offset is kept,
 * so the direction of a partial move is judged from two consecutive reports.
 */
package com.zaltenex.newclass.widget.categorybehavior;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns an AppBarLayout's offset into states: expanded, collapsed, and in between expanding or
 * collapsing by the direction of the last move; idle when nothing changed.
 */
public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public interface OnStateChangeListener {
        void onExpanded();

        void onOffsetChanged();

        void onCollapsed();

        void onExpanding();

        void onIdle();
    }

    public interface StateCallback {
        void onExpanded();

        void onIdle();

        void onCollapsed();

        void onCollapsing();

        void onExpanding();
    }

    private OnStateChangeListener onStateChangeListener;
    private StateCallback stateCallback;
    /**
     * Integer.MIN_VALUE marks that no offset has been reported yet, so the first partial offset
     * cannot be given a direction.
     */
    private int lastOffset = Integer.MIN_VALUE;

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    public void setStateCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The old value is read before the new one is stored, so the comparisons below see two
        // consecutive reports.
        int previous = lastOffset;
        lastOffset = verticalOffset;
        if (onStateChangeListener != null) {
            // Fired on every report, before whichever state callback follows.
            onStateChangeListener.onOffsetChanged();
        }
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses, which is
        // why the next check compares the magnitude with the total scroll range.
        if (verticalOffset == 0) {
            if (onStateChangeListener != null) {
                onStateChangeListener.onExpanded();
            }
            if (stateCallback != null) {
                stateCallback.onExpanded();
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (onStateChangeListener != null) {
                onStateChangeListener.onCollapsed();
            }
            if (stateCallback != null) {
                stateCallback.onCollapsed();
            }
        } else if (previous == Integer.MIN_VALUE || verticalOffset == previous) {
            // Between the two ends, a first report or an unchanged offset gives no direction to
            // report.
            if (onStateChangeListener != null) {
                onStateChangeListener.onIdle();
            }
            if (stateCallback != null) {
                stateCallback.onIdle();
            }
        } else if (verticalOffset > previous) {
            // A larger offset is closer to 0 and so more expanded: a move from -120 to -80 is
            // expanding.
            if (onStateChangeListener != null) {
                onStateChangeListener.onExpanding();
            }
            if (stateCallback != null) {
                stateCallback.onExpanding();
            }
        } else {
            // Reached for a smaller offset, such as -80 to -120, which is the bar collapsing.
            if (onStateChangeListener != null) {
                onStateChangeListener.onIdle();
            }
            if (stateCallback != null) {
                stateCallback.onCollapsing();
            }
        }
    }
}
