/*
 * Adds a 12 dp bottom offset under each row whose next row belongs to another section of the
 * adapter's SectionIndexer, and under the list's last row; other adapters and detached views get
 * no offset.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.SectionIndexer;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * Leaves a 12 dp gap after the last row of each group of a list whose adapter is a SectionIndexer
 * (the groups of MyCourseFragment).
 */
public class GroupDividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GroupDividerDecoration(Context context) {
        this.space = DensityUtils.dpToPx(context, 12);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zeroed first so that both early returns leave no gap.
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (!(adapter instanceof SectionIndexer) || position == RecyclerView.NO_POSITION) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        int next = position + 1;
        // Example: rows 3 and 4 fall in sections 0 and 1, so row 3 gets the gap; the final row
        // always gets it because next equals the item count.
        if (next >= adapter.getItemCount()
                || indexer.getSectionForPosition(next) != indexer.getSectionForPosition(position)) {
            outRect.bottom = space;
        }
    }
}
