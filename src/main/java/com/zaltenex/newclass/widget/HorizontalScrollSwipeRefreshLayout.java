/*
 * A swipe-to-refresh container that stops intercepting a gesture once the gesture is judged
 * horizontal. A horizontally scrolling child then keeps receiving the touches, while vertical
 * drags still reach the refresh handling. The decision is made in onInterceptTouchEvent, measured
 * from the position recorded on ACTION_DOWN. onTouchEvent swallows any exception thrown by the
 * parent's handling and reports the event as not consumed.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HorizontalScrollSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * Once a move counts as horizontal, this stays true for the rest of the gesture, so a later
     * mostly vertical move still goes to the child; each ACTION_DOWN resets it.
     */
    private boolean isScrolling;

    public HorizontalScrollSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = startX = MotionEvent.obtain(ev).getX();
                downY = startY = MotionEvent.obtain(ev).getY();
                isScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float tempX = ev.getX();
                float tempY = ev.getY();
                float dx = Math.abs(tempX - startX);
                float dy = Math.abs(tempY - startY);
                float downDx = Math.abs(tempX - downX);
                float downDy = Math.abs(tempY - downY);
                // Moves within half the touch slop of the down point are never intercepted;
                // touchSlop / 2 is integer division, so a slop of 15 gives 7.
                if (downDx < touchSlop / 2 && downDy < touchSlop / 2) {
                    return false;
                } else {
                    // Compares the travel on each axis since the down point: a move of dx 30, dy
                    // 10 is horizontal, so it and every later move in the gesture return false.
                    if (isScrolling || dx > dy) {
                        //父控件不拦截事件给内部子控件
                        isScrolling = true;
                        return false;
                    }
                }
                break;
        }
        // Down events and vertical moves fall through to the parent's own interception, which can
        // start the refresh drag.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
