/*
 * Expands and collapses a block of child rows beneath an expandable item in a multi-type adapter.
 * onExpand picks appendTail or removeTail from the item's expanded flag. Both compute the position
 * just after the item and reuse the cached items list, built lazily by createItems, so the removed
 * range has the size of the cached list. Subclasses can hook in through onPrepareInsert and
 * onBeforeInsert.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

import java.util.List;

public abstract class PagedLoader<V extends AdapterItem>
    implements ExpandViewHolder.OnExpandListener {

    private List<V> items;

    protected abstract AbstractMultiRecycleViewAdapter getAdapter();

    protected abstract List<V> createItems();

    protected void onPrepareInsert(int startInsertPosition) {
    }

    protected void onBeforeInsert(int startInsertPosition) {
    }

    @Override
    public void onExpand(ExpandItem item) {
        if (item.isExpanded()) {
            appendTail(item);
        } else {
            removeTail(item);
        }
    }

    protected void removeTail(ExpandItem item) {
        int startInsertPosition = getAdapter().getChildAdapterPosition(item.getItemView()) + 1;
        onBeforeInsert(startInsertPosition);

        if (items == null || items.size() <= 0) {
            items = createItems();
        }

        // E.g. an item at position 4 with three children gives a start of 5 and an end of 8.
        int endInsertPosition = startInsertPosition + items.size();
        getAdapter().removeRangeData(startInsertPosition, endInsertPosition);
        getAdapter().notifyDataSetChanged();
    }

    protected void appendTail(ExpandItem item) {
        int startInsertPosition = getAdapter().getChildAdapterPosition(item.getItemView()) + 1;
        if (startInsertPosition >= 0) {
            onPrepareInsert(startInsertPosition);

            if (items == null || items.size() <= 0) {
                items = createItems();
            }

            getAdapter().addData(startInsertPosition, items);
            getAdapter().notifyDataSetChanged();
        }
    }
}
