/*
 * Adds spacing around option cells in the grouped grid, computing each cell's column from its
 * index within its group rather than its flat adapter position. As a result, every group starts at
 * column 0.
 */
package com.zaltenex.newclass.studycenter.filterview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        BaseGroupRecyclerAdapter adapter = (BaseGroupRecyclerAdapter) parent.getAdapter();
        // group titles get no spacing
        if (adapter.getItem(position).type() == 1) {
            return;
        }

        // For example, with two spans the third option of a group sits in column 0 of that group's
        // second row.
        position = adapter.getItemIndexInGroup(position);
        int column = position % spanCount;

        if (this.includeEdge) {
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;

            if (position < spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
        } else {
            // With spacing 18 and two spans, column 0 gets left 0 and right 9, and column 1 gets
            // left 9 and right 0, so each gap totals 18. Only rows after a group's first row get
            // top spacing.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            if (position >= spanCount) {
                outRect.top = this.spacing;
            }
        }

    }
}
