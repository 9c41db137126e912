/*
 * Measures each current child with the pager's width spec and an unspecified height, then hands
 * the tallest result to ViewPager as an exact height.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.view.View;

/**
 * Description: 以所有子View中最大的高度作为自身高度的LoopViewPager
 */
public class WrapContentHeightLoopViewPager extends LoopViewPager {

    public WrapContentHeightLoopViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            try {
                int maxHeight = 0;
                // Only pages ViewPager currently holds as children are measured, so the height can
                // change as pages are created or removed.
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int height = view.getMeasuredHeight();
                    if (height > maxHeight) {
                        maxHeight = height;
                    }
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            } catch (Exception e) {
                // The new spec is assigned last, so on an exception, as with no children, the
                // original height spec is used.
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
