/*
 * A horizontal smart-refresh layout that, on every touch event it dispatches, asks its parent not
 * to intercept. This keeps an enclosing scrollable from taking over the gesture.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

public class CustomRefreshHorizontal extends SmartRefreshHorizontal {
    public CustomRefreshHorizontal(Context context) {
        super(context);
    }

    public CustomRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing when the view has no parent yet.
     */
    private void disallowParentIntercept(boolean enable) {
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(enable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made again on each event, before normal dispatch, for every action
        // including down.
        disallowParentIntercept(true);
        return super.dispatchTouchEvent(ev);
    }
}
