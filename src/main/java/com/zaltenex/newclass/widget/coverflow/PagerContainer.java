/*
 * Forwards every touch on the container to its first ViewPager child, shifting the coordinates so
 * the pager sees each gesture as if it began at the container's centre. On release, a short tap is
 * matched against the pager's laid-out pages, and the listener gets the tapped view along with the
 * pager's current item index. The centre comes from onSizeChanged and the pager from
 * onFinishInflate; until a pager is found, touches fall back to FrameLayout's own handling.
 */
package com.zaltenex.newclass.widget.coverflow;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds a narrow ViewPager whose neighbouring pages show beside it: touches anywhere in the
 * container go to the pager, and a tap on the current page reports it to the listener.
 */
public class PagerContainer extends FrameLayout {
    private ViewPager viewPager;
    private CoverFlowItemListener itemListener;
    private final Point center = new Point();
    private final Point initialTouch = new Point();
    /**
     * Largest finger travel, in pixels, that still counts as a tap rather than a swipe.
     */
    private final int touchSlop;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Together with the same setting on the pager in onFinishInflate, this lets the side pages
        // draw beyond the pager's narrow bounds.
        setClipChildren(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                viewPager = (ViewPager) getChildAt(i);
                viewPager.setClipChildren(false);
                return;
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPageItemClickListener(CoverFlowItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (viewPager == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialTouch.x = (int) ev.getX();
                initialTouch.y = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs the finger to move less than the slop on both axes from the
                // ACTION_DOWN point.
                if (itemListener != null && Math.abs(ev.getX() - initialTouch.x) < touchSlop
                        && Math.abs(ev.getY() - initialTouch.y) < touchSlop) {
                    View current = findPageAt(ev.getX());
                    // The tap must also fall inside the pager's own horizontal bounds, so taps on
                    // the visible side pages are not reported.
                    if (current != null && ev.getX() >= viewPager.getLeft() && ev.getX() < viewPager.getRight()) {
                        itemListener.onItemSelected(current, viewPager.getCurrentItem());
                    }
                }
                break;
            default:
                break;
        }
        // Every event in a gesture is shifted by the same amount, the centre minus the down point,
        // so relative movement is kept: a down at (40, 300) in a 1080×600 container reaches the
        // pager as (540, 300).
        ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
        return viewPager.dispatchTouchEvent(ev);
    }

    private View findPageAt(float x) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // Converts a page's left edge from the pager's scrolled coordinates to the
            // container's: pager left 100, page left 720 and scrollX 600 give 220.
            float left = viewPager.getLeft() + child.getLeft() - viewPager.getScrollX();
            if (x >= left && x < left + child.getWidth()) {
                return child;
            }
        }
        return null;
    }
}
