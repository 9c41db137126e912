/*
 * Grid layout manager that checks each position's type in the grouped adapter, so titles span the
 * whole row and options take one column each.
 */
package com.zaltenex.newclass.studycenter.filterview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class GroupedGridLayoutManager extends GridLayoutManager {

    private BaseGroupRecyclerAdapter adapter;

    public GroupedGridLayoutManager(Context context, int spanCount, BaseGroupRecyclerAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        setupSpanSizeLookup();
    }

    // group titles take the full row, items take one span
    private void setupSpanSizeLookup() {
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full width is the fallback when there is no adapter. With two spans, a title
                // returns 2 and an option returns 1, so each title begins a new row.
                int result = getSpanCount();
                if (adapter != null) {
                    if (adapter.getItem(position).type() == 1) {
                        result = getSpanCount();
                    } else {
                        result = 1;
                    }
                }
                return result;
            }
        });
    }
}
