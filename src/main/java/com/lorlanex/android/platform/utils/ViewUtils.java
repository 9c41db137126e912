package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * The width in pixels of text drawn with paint; bounds receives the text's bounds.
     */
    public static int measureTextWidth(String text, Paint paint, Rect bounds) {
        if (text == null) {
            bounds.setEmpty();
            return 0;
        }
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Moves view down by the status bar height, for screens drawn under a transparent status bar.
     */
    public static void addStatusBarMargin(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += DensityUtils.getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }

    /**
     * Adds the status bar height to view's top padding, for screens drawn under a transparent
     * status bar.
     */
    public static void addStatusBarPadding(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DensityUtils.getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
