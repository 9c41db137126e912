/*
 * Adds spacing around items under a GridLayoutManager and splits each gap between neighbouring
 * items so every column keeps the same width; other layout managers get no offsets.
 */
package com.lorlanex.android.platform.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public  class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private final boolean includeEdge;//是否需要边距

    public GridSpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            final int spaceCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();//列数
            int position = parent.getChildAdapterPosition(view);// item position
            // The column is the position modulo the span count, which assumes each item takes one
            // span.
            int column = position % spaceCount;// item column

            if (includeEdge) {
                // With spacing 12 and 3 columns the left/right insets are 12/4, 8/8 and 4/12, so
                // each touching pair adds up to 12 and both outer edges also get 12.
                outRect.left = spacing - column * spacing / spaceCount;
                outRect.right = (column + 1) * spacing / spaceCount;
                if (position < spaceCount) outRect.top = spacing;
                outRect.bottom = spacing; // item bottom
            } else {
                // In the same example this gives 0/8, 4/4 and 8/0: column gaps stay 12, the outer
                // edges get none, and only rows after the first get top space.
                outRect.left = column * spacing / spaceCount;
                outRect.right = spacing - (column + 1) * spacing / spaceCount;
                if (position >= spaceCount) outRect.top = spacing; // item top
            }
        }
    }
}
