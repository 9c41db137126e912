/*
 * Binds course tree rows. createView builds a CourseTreeViewListItem that carries the current
 * click delegate. updateView looks up the row's Course in the shared map, works out whether the
 * row closes its branch, and hands both to the item's bind.
 */
package com.zaltenex.newclass.widget.tree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Course;

public class CourseTreeViewListAdapter extends CourseTreeAdapter {

    private CourseClickListener delegate;

    public CourseTreeViewListAdapter(Context context) {
        super(context, 3);
    }

    /**
     * Only items created after this call receive the listener, because createView copies it when
     * it creates each item.
     */
    public void setDelegate(CourseClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    protected View updateView(View convertView, Integer nodeId, int level, boolean isNext, boolean isExpand) {
        Course course = courses.get(nodeId);

        CourseTreeViewListItem treeViewListItem = (CourseTreeViewListItem) convertView;

        //parent是不是最后一个孩子节点
        boolean isParentLastNode = !(isNext && isExpand);

        // For a non-root row, the parent's course level decides. For example, a row at level 2
        // under a parent at level 1 gives false, while a parent at level 0 gives true. A missing
        // parent or course also gives true.
        if (isParentLastNode && level != 0) {
            Integer parentId = (Integer) this.getManager().getParent(nodeId);
            if (parentId != null && courses.get(parentId) != null) {
                int parentLevel = courses.get(parentId).getLevel();
                isParentLastNode = parentLevel == 0 || parentLevel > level;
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
    protected View createView(Context context, ViewGroup parent, int level) {
        CourseTreeViewListItem courseTreeViewListItem = new CourseTreeViewListItem(context);
        courseTreeViewListItem.setDelegate(delegate);
        return courseTreeViewListItem;
    }

    public abstract static class CourseClickListener {
        public abstract void onCourseClick(Course course);
    }
}
