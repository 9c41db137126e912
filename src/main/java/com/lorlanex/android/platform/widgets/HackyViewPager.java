/*
 * ViewPager that catches exceptions thrown by the base class during touch, hover and measure
 * handling, printing the stack trace instead of letting them propagate. A styled attribute can
 * turn off animated page changes, and when it does, every setCurrentItem call jumps straight to
 * the page.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.R;

public class HackyViewPager extends ViewPager {

    /**
     * Read once in the constructor; false makes both setCurrentItem overloads jump without
     * animation.
     */
    private boolean smoothScrollEnabled;

    public HackyViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        try {
            return super.onInterceptHoverEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Only IllegalArgumentException is caught here, and any other exception from the base class
     * still propagates. Returning false means the pager does not take the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A failed measure is retried exactly once with the same specs; a second failure is
        // printed and ignored.
        boolean hasException = false;
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception ex) {
            hasException = true;
            ex.printStackTrace();
        }

        if (hasException) {
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public HackyViewPager(Context context, AttributeSet atts) {
        super(context, atts);

        // With a default of true, smooth scrolling stays on when the attribute is absent; recycle
        // releases the TypedArray after its single read.
        final TypedArray a = context.obtainStyledAttributes(atts, R.styleable.HackyViewPager);

        smoothScrollEnabled = a.getBoolean(R.styleable.HackyViewPager_enable_smooth_scroll, true);

        a.recycle();
    }

    @Override
    public void setCurrentItem(int item) {
        if (!smoothScrollEnabled) {
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!smoothScrollEnabled) {
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
