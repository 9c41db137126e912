/*
 * Reports each size change to one listener after RelativeLayout has handled it.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The player screen's root layout: tells a listener when its size changes, as on rotation.
 */
public class VitamioLayout extends RelativeLayout {

    public interface OnSizeChangeListener {
        void onSizeChanged();
    }

    private OnSizeChangeListener onSizeChangeListener;

    public VitamioLayout(Context context) {
        super(context);
    }

    public VitamioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VitamioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.onSizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener gets no sizes, so it must read them from this view; the platform also calls
        // onSizeChanged on the first layout, when the old size is 0 by 0.
        if (onSizeChangeListener != null) {
            onSizeChangeListener.onSizeChanged();
        }
    }
}
