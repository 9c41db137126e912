/*
 * Grid layout manager that can recompute its span count just before laying out children. When a
 * pending flag is set and a positive column width and view size are known, it divides the space
 * across the orientation by the column width.
 */
package com.lorlanex.android.platform.widgets;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
    /**
     * Minimum width required per column
     */
    private int columnWidth;
    /**
     * Flag to specify whether span count should be auto generated
     */
    private boolean autoFitPending = false;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int width = getWidth();
        final int height = getHeight();
        if (autoFitPending && columnWidth > 0 && width > 0 && height > 0) {
            // orientation 1 is vertical
            final int totalSpace = getOrientation() == 1 ? width - getPaddingRight() - getPaddingLeft()
                    : height - getPaddingTop() - getPaddingBottom();
            // Example: 1000 px of usable width and a column width of 300 give 1000/300 = 3 spans;
            // space narrower than one column still gives 1.
            final int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            autoFitPending = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected GridAutofitLayoutManager() {
        super(null, 1);
    }
}
