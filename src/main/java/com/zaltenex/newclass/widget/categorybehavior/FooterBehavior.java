package com.zaltenex.newclass.widget.categorybehavior;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides a footer out below the screen while the content scrolls up and back in when it scrolls
 * down; offset is the extra distance it moves past its own height.
 */
public class FooterBehavior extends CoordinatorLayout.Behavior<View> {
    private int offset;
    private boolean hidden;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy > 0 && !hidden) {
            hidden = true;
            child.animate().translationY(child.getHeight() + offset).setDuration(200).start();
        } else if (dy < 0 && hidden) {
            hidden = false;
            child.animate().translationY(0).setDuration(200).start();
        }
    }
}
