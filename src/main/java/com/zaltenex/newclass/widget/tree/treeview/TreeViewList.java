/*
 * A ListView that, when given a TreeViewAdapter, sends each row click to that adapter's
 * onItemClick with the row position, so clicking a row with children expands or collapses that
 * node.
 */
package com.zaltenex.newclass.widget.tree.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView showing a tree through a TreeViewAdapter, which gets the row clicks.
 */
public class TreeViewList extends ListView {

    public TreeViewList(Context context) {
        this(context, null);
    }

    public TreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeViewList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);
        // The listener replaces any item click listener set earlier; with any other kind of
        // adapter, an earlier listener stays in place.
        if (adapter instanceof TreeViewAdapter) {
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((TreeViewAdapter<?>) adapter).onItemClick(view, position);
                }
            });
        }
    }
}
