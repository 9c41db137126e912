/*
 * Keeps a group of AppView instances of one AppType sized and positioned together. It can set a
 * layout at once, or tween from the last applied bounds toward a target with a ValueAnimator.
 * currentLayout records the bounds last pushed to the views, so each animateLayout call starts
 * wherever the previous layout or frame left them. Views must be registered through addView before
 * layout calls can reach them; a view added later gets nothing until the next call.
 */
package com.zaltenex.liveclass.view.app;

import android.animation.ValueAnimator;

import com.zaltenex.ghost.common.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class AppAnimator implements ValueAnimator.AnimatorUpdateListener {
    private AppType type;

    private List<AppView> views = new ArrayList<>();

    /**
     * Bounds last applied to the views and the starting point of the next animation; fromLayout
     * and toLayout are reused snapshots, filled by copying instead of being replaced per
     * animation.
     */
    private AppBounds currentLayout = new AppBounds();
    private AppBounds fromLayout = new AppBounds();
    private AppBounds toLayout = new AppBounds();

    private ValueAnimator animator;

    public AppAnimator(AppType type) {
        this.type = type;
    }

    public void addView(AppView view) {
        this.views.add(view);
    }

    /**
     * Returns true as soon as one registered view reports showing, and false when none does or the
     * list is empty.
     */
    public boolean isAnyShowing() {
        for (AppView view : views) {
            if (view.isShowing()) {
                return true;
            }
        }

        return false;
    }

    public void propagateOrientation(ScreenOrientation orientation) {
        for (AppView view : views) {
            view.setScreenOrientation(orientation);
        }
    }

    public void propagateSlot(AppSlot slot) {
        for (AppView view : views) {
            view.setAppSlot(slot);
        }
    }

    /**
     * Copies the values, so later changes to the caller's object do not alter currentLayout.
     */
    public void setLayout(AppBounds layout) {
        currentLayout.copyFrom(layout);
        for (AppView view : views) {
            view.setBounds(layout.getWidth(), layout.getHeight(), layout.getTop(), layout.getLeft());
        }
    }

    public void applyBounds(int width, int height, int top, int left) {
        currentLayout.setBounds(width, height, top, left);
        for (AppView view : views) {
            view.setBounds(width, height, top, left);
        }
    }

    /**
     * A running animation is detached and cancelled first so none of its later frames reach this
     * listener. The new one starts from currentLayout, which may be partway through the cancelled
     * tween.
     */
    public void animateLayout(AppBounds newLayout, long duration) {
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }

        fromLayout.copyFrom(currentLayout);
        toLayout.copyFrom(newLayout);
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.setTarget(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // ofFloat(0, 1) makes the value run from 0 to 1 over the duration.
        float percent = (float) animator.getAnimatedValue();
        if (percent >= 100.0f) {
            setLayout(toLayout);
            return;
        }

        // Linear interpolation per field, truncated by the int cast: from width 100 to 300 at 0.25
        // gives 100 + 200 * 0.25 = 150.
        int width = (int) (fromLayout.getWidth() + (toLayout.getWidth() - fromLayout.getWidth()) * percent);
        int height = (int) (fromLayout.getHeight() + (toLayout.getHeight() - fromLayout.getHeight()) * percent);
        int top = (int) (fromLayout.getTop() + (toLayout.getTop() - fromLayout.getTop()) * percent);
        int left = (int) (fromLayout.getLeft() + (toLayout.getLeft() - fromLayout.getLeft()) * percent);
        applyBounds(width, height, top, left);
    }
}
