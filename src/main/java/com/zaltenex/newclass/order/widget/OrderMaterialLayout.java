/*
 * Vertical LinearLayout container for an order's textbook rows; every constructor funnels into the
 * three-argument one, so the orientation is always set.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 订单物流教材列表
 */
public class OrderMaterialLayout extends LinearLayout {
    public OrderMaterialLayout(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        // Runs after the super constructor, so vertical stacking holds even if XML attributes give
        // another orientation.
        setOrientation(VERTICAL);
    }

    public OrderMaterialLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMaterialLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
