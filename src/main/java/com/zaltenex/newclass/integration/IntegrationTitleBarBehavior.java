/*
 * Fades a TitleBar placed in a CoordinatorLayout between a see-through look and a solid white look
 * as a list scrolls. layoutDependsOn ties the bar to RecyclerView and PullLoadMoreRecyclerView
 * siblings, and onStartNestedScroll accepts every nested scroll. onNestedPreScroll then finds the
 * view with id layout_my_integration inside the list and turns its on-screen bottom edge into an
 * opacity fraction. updateStyle applies that fraction to the bar's background, icon, text and
 * bottom view, and on API 21+ to the window's status bar. The field maxBottom keeps its value
 * across scroll events, so each fraction is measured against the lowest bottom edge seen so far.
 */
package com.zaltenex.newclass.integration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.umeng.pro.StatusBarUtil;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

public class IntegrationTitleBarBehavior extends CoordinatorLayout.Behavior<TitleBar> {

    /**
     * Kept so updateStyle can read resources and, when it is an Activity, restyle its window.
     */
    private Context context;
    /**
     * Refreshed from the bar on every pre-scroll, so a bar whose height changes is still measured
     * correctly.
     */
    private int barHeight;

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behaviour
     * when it is named in a layout XML attribute.
     */
    public IntegrationTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull TitleBar child, @NonNull View dependency) {
        // Only list views count as dependencies; changes to other siblings never reach the
        // dependent-view callbacks.
        return (dependency instanceof RecyclerView || dependency instanceof PullLoadMoreRecyclerView);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull TitleBar child, @NonNull View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull TitleBar child, @NonNull View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning true for every axis and type means each nested scroll, horizontal ones
        // included, reaches onNestedPreScroll.
        return true;
    }

    /**
     * Largest header bottom edge seen. It only grows and is never reset.
     */
    int maxBottom;//矫正布局变化
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A PullLoadMoreRecyclerView is unwrapped to its inner RecyclerView so both kinds are
        // searched the same way; any other target leaves the bar untouched.
        RecyclerView rv = null;
        if (target instanceof PullLoadMoreRecyclerView){
            PullLoadMoreRecyclerView list = (PullLoadMoreRecyclerView) target;
            rv = list.getRecyclerView();
        }else if (target instanceof RecyclerView){
            rv = (RecyclerView) target;
        }
        if (rv != null){
            // When no view with this id is found under the list, the else branch makes the bar
            // fully solid.
            View view = rv.findViewById(R.id.layout_my_integration);
            if (view != null) {
                int statuH = DensityUtils.getStatusBarHeight(context);
                barHeight = child.getHeight();
                Rect rect = new Rect();
                // The bottom edge is read in window coordinates, so it shrinks as the header
                // scrolls up.
                view.getGlobalVisibleRect(rect);
                maxBottom = Math.max(rect.bottom, maxBottom);
                // The bar stays fully transparent until the header has risen more than one
                // status-bar height. For example, with statuH 60 and maxBottom 800, a bottom of
                // 760 gives 40 ≤ 60, so alpha is 0.
                if (maxBottom - rect.bottom <= statuH) {
                    updateStyle(child, 0);
                } else {
                    // With bar 150, statuH 60 and maxBottom 800, a bottom of 400 is at least 210
                    // and gives alpha 1 − 400/800 = 0.5. A bottom below 210 gives full opacity.
                    if (rect.bottom >= (barHeight + statuH)) {
                        updateStyle(child, 1 - (rect.bottom / (float) maxBottom));
                    } else {
                        updateStyle(child, 1);
                    }
                }
            }else {
                updateStyle(child, 1f);
            }
        }
        // The consumed array is never written, so the list still receives the whole scroll
        // distance.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TitleBar child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /**
     * Above 0.5 the bar uses the dark back selector, pressed header text colour, a visible bottom
     * view and dark status-bar icons. At 0.5 or below it uses white icons and text. A negative
     * alpha gives a fully transparent bar.
     */
    private void updateStyle(TitleBar titleBar, float alpha) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (alpha >= 0) {
            titleBar.setBackgroundColor(blendAlpha(Color.WHITE, alpha));
            if (alpha > 0.5){
                titleBar.setLeftTextBackground(R.drawable.selector_common_back);
                titleBar.setTitleTextColor(context.getResources().getColor(R.color.selector_common_header_txt_pressed));
                titleBar.setRightTextColor(context.getResources().getColor(R.color.selector_common_header_txt_pressed));
                titleBar.setBottomViewVisibility(View.VISIBLE);
            }else {
                titleBar.setLeftTextBackground(R.mipmap.common_back_white);
                titleBar.setTitleTextColor(Color.WHITE);
                titleBar.setRightTextColor(Color.WHITE);
                titleBar.setBottomViewVisibility(View.INVISIBLE);
            }
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    View decorView = activity.getWindow().getDecorView();
                    // These flags are OR'ed onto the current ones so content can draw under the
                    // status bar without clearing other system UI flags.
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
                    activity.getWindow().setStatusBarColor(blendAlpha(Color.WHITE, alpha));
                    StatusBarUtil.setDarkMode(activity, alpha > 0.5);
                }
            }
        }else {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            titleBar.setLeftTextBackground(R.mipmap.common_back_white);
            titleBar.setTitleTextColor(Color.WHITE);
            titleBar.setRightTextColor(Color.WHITE);
            titleBar.setBottomViewVisibility(View.INVISIBLE);
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    View decorView = activity.getWindow().getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    StatusBarUtil.setDarkMode(activity, false);
                }
            }
        }
    }

    /**
     * Keeps the colour's RGB and scales only its alpha channel. For example, white (alpha 255) at
     * 0.5 gives round(127.5) = 128, so the result is argb(128, 255, 255, 255).
     */
    private int blendAlpha(int color, float alpha) {
        final int a = Math.round(Color.alpha(color) * alpha);
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }
}
