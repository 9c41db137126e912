/*
 * Tree adapter for live rows, with Integer node ids and an initial expand level of 3. createView
 * builds LiveTreeViewListItem rows that carry the current LiveClickListener. updateView looks up
 * the row's Course in the courses map and works out whether the row closes its branch before
 * binding. Every expand or collapse change calls the listener's onLiveClick with no arguments.
 */
package com.zaltenex.newclass.widget.tree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.widget.tree.treeview.TreeNodeFactory;
import com.zaltenex.newclass.widget.tree.treeview.TreeViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class LiveTreeViewListAdapter extends TreeViewAdapter<Integer> {

    private LiveClickListener delegate;
    protected final Map<Integer, Course> courses = new HashMap<>();

    public LiveTreeViewListAdapter(Context context) {
        super(context, new TreeNodeFactory<Integer>(), 3);
    }

    @Override
    protected View updateView(View convertView, Integer nodeId, int level, boolean isNext, boolean isExpand) {
        Course course = courses.get(nodeId);

        CourseTreeViewListItem treeViewListItem = (CourseTreeViewListItem) convertView;

        //parent是不是最后一个孩子节点
        boolean isParentLastNode = !(isNext && isExpand);

        // Non-root rows check the parent's course level. A null or zero level, or a level deeper
        // than this row, marks the row as closing its branch. For example, a row at level 1 under
        // a parent at level 1 gives false.
        if (isParentLastNode && level != 0) {
            Integer parentId = (Integer) this.getManager().getParent(nodeId);
            if (parentId != null && courses.get(parentId) != null) {
                Integer parentLevel = courses.get(parentId).getLevel();
                isParentLastNode = parentLevel == null || parentLevel == 0 || parentLevel > level;
            } else {
                isParentLastNode = true;
            }
        }

        treeViewListItem.bind(course, level, isNext, isExpand, isParentLastNode);
        treeViewListItem.setEnabled(true);

        return convertView;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_treeview_second_view;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow row positions.
        return position;
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int level) {
        LiveTreeViewListItem courseTreeViewListItem = new LiveTreeViewListItem(context);
        courseTreeViewListItem.setDelegate(delegate);
        return courseTreeViewListItem;
    }

    @Override
    protected void onNodeStateChanged(Integer position, boolean isSelect) {
        if (delegate != null) {
            delegate.onLiveClick();
        }
    }

    public abstract static class LiveClickListener {
        public abstract void onLiveClick();
    }
}
