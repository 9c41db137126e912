/*
 * Passes one set of bounds, a slot and an orientation to every AppView added for one app type, and
 * reports whether any of them is showing. As a ValueAnimator update listener it moves the views
 * between startBounds and endBounds. currentBounds keeps the last bounds pushed by applyLayout or
 * applyBounds.
 */
package com.zaltenex.edu.app;

import android.animation.ValueAnimator;

import com.umeng.pro.Orientation;

import java.util.ArrayList;
import java.util.List;

public class AppViewAnimator implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Views keep their order of addition; nothing removes them.
     */
    private List<AppView> views = new ArrayList<>();

    private AppBounds currentBounds = new AppBounds();

    private AppBounds startBounds = new AppBounds();

    private AppBounds endBounds = new AppBounds();

    public AppViewAnimator(AppType appType) {

    }

    public void addView(AppView view) {
        views.add(view);
    }

    public void applyAppSlot(AppSlot slot) {
        for (AppView view : views) {
            view.setAppSlot(slot);
        }
    }

    public void applyBounds(int width, int height, int topMargin, int leftMargin) {
        currentBounds.setBounds(width, height, topMargin, leftMargin);

        for (AppView view : views) {
            view.setLayoutBounds(width, height, topMargin, leftMargin);
        }
    }

    public void applyLayout(AppBounds layout) {
        currentBounds.copyFrom(layout);

        for (AppView view : views) {
            view.setLayoutBounds(layout.getWidth(), layout.getHeight(), layout.getTop(), layout.getLeft());
        }
    }

    public void applyOrientation(Orientation orientation) {
        for (AppView view : views) {
            view.setScreenOrientation(orientation);
        }
    }

    /**
     * An empty list gives false, which AppController treats as the type being hidden.
     */
    public boolean isAnyShowing() {
        for (AppView view : views) {
            if (view.isShowing()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator such as one built with ValueAnimator.ofFloat; an int
        // animator would fail here with ClassCastException.
        float value = (float) animation.getAnimatedValue();
        // 到达终点时直接应用endBounds
        if (value >= 100) {
            applyLayout(endBounds);
            return;
        }

        // 在startBounds与endBounds之间插值
        int width = (int) (startBounds.getWidth() + (endBounds.getWidth() - startBounds.getWidth()) * value);
        int height = (int) (startBounds.getHeight() + (endBounds.getHeight() - startBounds.getHeight()) * value);
        int top = (int) (startBounds.getTop() + (endBounds.getTop() - startBounds.getTop()) * value);
        int leftMargin = (int) (startBounds.getLeft() + (endBounds.getLeft() - startBounds.getLeft()) * value);
        applyBounds(width, height, top, leftMargin);
    }
}
