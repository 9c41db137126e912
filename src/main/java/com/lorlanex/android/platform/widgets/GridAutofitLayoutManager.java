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
    public void e(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int width = r();
        final int height = h();
        // columnWidth > 0 guards the division below. Zero sizes mean no layout yet, so the span
        // count waits for a later pass.
        if (autoFitPending && columnWidth > 0 && width > 0 && height > 0) {
            // orientation 1 is vertical
            final int totalSpace = L() == 1 ? width - p() - o()
                    : height - q() - n();
            // At least one span: 1000 px with columnWidth 300 gives 3, and 200 px gives 0, which
            // is raised to 1.
            final int spanCount = Math.max(1, totalSpace / columnWidth);
            l(spanCount);
            autoFitPending = false;
        }
        super.e(recycler, state);
    }

    protected GridAutofitLayoutManager() {
        super(null, 0);
    }
}
