package com.umeng.pro;

import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

import java.util.List;

/**
 * Inserts extra rows into an adapter when a list block is expanded and takes them out again when
 * it is collapsed. Subclasses give the adapter and build the rows to insert.
 */
public abstract class ExpandCollapseHandler<T extends AdapterItem> {
    private int insertedCount;

    protected abstract AbstractMultiRecycleViewAdapter getAdapter();

    protected abstract List<T> createItems();

    /**
     * Adds the rows from createItems at startPosition.
     */
    @SuppressWarnings("unchecked")
    protected void expand(int startPosition) {
        List<T> items = createItems();
        insertedCount = items == null ? 0 : items.size();
        getAdapter().addData(startPosition, (List) items);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Removes the rows the last expand inserted at startPosition.
     */
    protected void collapse(int startPosition) {
        getAdapter().removeRangeData(startPosition, startPosition + insertedCount);
        insertedCount = 0;
        getAdapter().notifyDataSetChanged();
    }
}
