/*
 * Extends the refresh layout in two ways: it hides the bottom layout of an HqwxRefreshLayout
 * parent once the spinner is pulled past 300, and it gives animation-only auto refresh no delay,
 * the rebound duration and a drag rate of 1.1.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomSmartRefreshLayout extends SmartRefreshLayout {


    public CustomSmartRefreshLayout(Context context) {
        super(context);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategoryId(int categoryId) {
    }

    @Override
    protected void moveSpinnerInfinitely(float offset) {
        // This parent check runs on every move, and the library's own spinner handling follows in
        // every case.
        if (offset > 300 && null != getParent() && getParent() instanceof HqwxRefreshLayout) {
            ((HqwxRefreshLayout)getParent()).hideBottomLayout();
        }
        super.moveSpinnerInfinitely(offset);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return autoRefresh(0, mReboundDuration, 1.1f, true);
    }

}
