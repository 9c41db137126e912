/*
 * Makes a RelativeLayout square by measuring its width from the parent's spec and then measuring
 * its children with that width as an exact size in both directions, so any height it is given is
 * ignored.
 */
package com.zaltenex.newclass.widget.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *  * description: 控制宽高相等
 *  *
 *  
 */
public class SquareItemLayout extends RelativeLayout {
    public SquareItemLayout(Context context) {
        super(context);
    }

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 将高度设置为宽度
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // Example: a 300px-wide spec yields EXACTLY 300 for both dimensions, so the item and its
        // children lay out at 300x300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
