/*
 * A CoordinatorLayout whose touch interception can be switched at runtime. While the flag is true
 * it acts like the stock layout; while false it never intercepts, so touches go on to its
 * children.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 自定义的 CoordinatorLayout
 */
public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * Starts true, so the layout behaves normally until turned off.
     */
    private boolean interceptTouchEvent = true;

    public CustomCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchEvent) {
            return super.onInterceptTouchEvent(ev);
        }
        // Skips the parent's interception entirely, so children receive every event.
        return false;
    }

    /**
     * 设置是否拦截触摸事件
     * true，拦截
     * false，不拦截
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }
}
