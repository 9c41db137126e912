/*
 * Makes the looping pager as tall as its tallest page: each attached child is measured at the
 * pager's width with unbounded height, and the largest result goes to ViewPager as an exact
 * height. For example, children of 120 and 200 px give EXACTLY 200.
 */
package com.zaltenex.newclass.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightLoopViewPager extends LoopViewPager {
    public WrapContentHeightLoopViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpecCur = heightMeasureSpec;
        // With no children, or if measuring throws, the incoming height spec is used unchanged.
        if (getChildCount() > 0) {
            try {
                int maxHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    view.measure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int height = view.getMeasuredHeight();
                    if (height > maxHeight) {
                        maxHeight = height;
                    }
                }
                heightMeasureSpecCur = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCur);
    }
}
