/*
 * Blocks touch paging while swipeDisable is true: both touch hooks then return false without
 * calling ViewPager, so no drag starts and touches go to the pages' children.
 */
package com.zaltenex.newclass.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose paging by swipe can be switched off.
 */
public class SwipeDisableViewPager extends ViewPager {
    /**
     * False by default, so swiping works until setSwipeDisable(true); the logic is
     * SlideChangeViewPager's with the flag inverted.
     */
    private boolean swipeDisable;

    public SwipeDisableViewPager(Context context) {
        super(context);
    }

    public SwipeDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeDisable(boolean swipeDisable) {
        this.swipeDisable = swipeDisable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !swipeDisable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeDisable && super.onTouchEvent(ev);
    }
}
