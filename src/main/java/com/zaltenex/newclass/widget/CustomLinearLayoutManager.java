/*
 * LinearLayoutManager whose horizontal and vertical scroll checks both also require scrollEnabled.
 * A false flag blocks scrolling in either direction.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 控制是否可以滑动布局显示
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts true, which leaves both checks to the superclass.
     */
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        //是否可以横向滑动，不能就返回false
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        //是否可以竖向滑动，不能就返回false
        return scrollEnabled && super.canScrollVertically();
    }
}
