/*
 * A grid view that measures itself tall enough to hold every row, instead of a scrollable window
 * onto them.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NonScrollableGridView extends GridView {

    public NonScrollableGridView(Context context) {
        super(context);
    }

    public NonScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize_HEIGHT = MeasureSpec.AT_MOST;
        // 536870911 is Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can carry; with
        // AT_MOST, the grid takes the full height of its rows up to that bound.
        int heightSpecSize = 536870911;
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(heightSpecSize, specSize_HEIGHT);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);

    }
}
