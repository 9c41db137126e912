/*
 * Blocks touch paging while slide is false: both touch hooks then return false before ViewPager
 * sees the event, so no drag starts and touches pass to the pages' children; paging by code is not
 * affected here.
 */
package com.zaltenex.newclass.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that changes pages by swipe only while sliding is enabled.
 */
public class SlideChangeViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until setSlide(false) is called.
     */
    private boolean slide = true;

    public SlideChangeViewPager(Context context) {
        super(context);
    }

    public SlideChangeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
