/*
 * Passes touch interception to SwipeRefreshLayout, but turns an IllegalArgumentException it throws
 * into "not intercepted".
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that ignores the pointer-index errors some multi-touch gestures raise.
 */
public class HackySwipeRefreshLayout extends SwipeRefreshLayout {

    public HackySwipeRefreshLayout(Context context) {
        super(context);
    }

    public HackySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the children, so the gesture carries on
            // without starting a refresh pull.
            return false;
        }
    }
}
