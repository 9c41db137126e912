/*
 * ExpandableListView measured at the height of all its rows, ignoring the height limit from its
 * parent.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
    public CustomExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按内容完整高度测量
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is capped at Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the
        // top two bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
