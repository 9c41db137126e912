/*
 * Lays a coloured strip, as tall as the system status bar, across the top of an activity's decor
 * view. The constructor adds the strip once and hides it. setTintEnabled switches it between
 * VISIBLE and GONE, and setTintColor paints its background.
 */
package com.umeng.pro;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a translucent-status activity: a view of the status bar's height laid
 * over the top of the window.
 */
public class StatusBarConfig {

    private final View tintView;

    public StatusBarConfig(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        int height = 0;
        // Looks up the platform's status_bar_height dimension. If that resource is absent, resId
        // is 0 and the strip keeps height 0, so it shows nothing even when enabled.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        // FrameLayout params with TOP gravity pin the strip to the top edge of the decor view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        // Starts GONE, so adding the strip changes nothing on screen until tinting is enabled.
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
