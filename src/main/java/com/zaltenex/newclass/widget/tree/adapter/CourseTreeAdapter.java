/*
 * Base for tree list adapters whose node ids are Integer, built on TreeViewAdapter with a
 * TreeNodeFactory and an initial expand level chosen by the caller. Subclasses read row data from
 * the shared courses map, keyed by node id. Expand and collapse changes are forwarded to an
 * optional toggle listener.
 */
package com.zaltenex.newclass.widget.tree.adapter;

import android.content.Context;

import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.widget.tree.treeview.TreeNodeFactory;
import com.zaltenex.newclass.widget.tree.treeview.TreeViewAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class CourseTreeAdapter extends TreeViewAdapter<Integer> {
    private ItemToggleListener<Course> toggleListener;
    protected final Map<Integer, Course> courses = new HashMap<>();

    protected CourseTreeAdapter(Context context, int initialExpandLevel) {
        super(context, new TreeNodeFactory<Integer>(), initialExpandLevel);
    }

    @Override
    protected void onNodeStateChanged(Integer nodeId, boolean isExpanded) {
        if (toggleListener != null) {
            toggleListener.onItemToggled(nodeId, isExpanded);
        }
    }

    /**
     * Ids equal row positions, so a row's id changes when rows above it are added or collapsed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static abstract class ItemToggleListener<Course> {
        public abstract void onItemToggled(Integer nodeId, boolean isExpanded);
    }
}
