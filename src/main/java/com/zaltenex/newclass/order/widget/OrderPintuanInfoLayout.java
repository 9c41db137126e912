/*
 * FrameLayout that inflates order_layout_order_pintuan_info into itself and has no methods to
 * change its content.
 */
package com.zaltenex.newclass.order.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zaltenex.newclass.order.R;

/**
 * 订单拼团信息View
 */
public class OrderPintuanInfoLayout extends FrameLayout {

    public OrderPintuanInfoLayout(Context context) {
        this(context, null);
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.order_layout_order_pintuan_info, this, true);
    }

    public OrderPintuanInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPintuanInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the target-API
     * annotation; every constructor path ends in initView.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderPintuanInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
