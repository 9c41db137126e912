package com.zaltenex.newclass.widget.tree.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over the visible nodes of a tree: subclasses create and fill a row for a node;
 * a click on a row with children expands or collapses it.
 */
public abstract class TreeViewAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final TreeNodeFactory<T> nodeFactory;
    private List<TreeNode<T>> visibleNodes = new ArrayList<>();

    public TreeViewAdapter(Context context, TreeNodeFactory<T> nodeFactory, int levelToExpand) {
        this.context = context;
        this.nodeFactory = nodeFactory;
        nodeFactory.setExpandLevel(levelToExpand);
        nodeFactory.setObserver(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public TreeNodeFactory<T> getTreeNodes() {
        return nodeFactory;
    }

    public TreeNodeFactory<T> getManager() {
        return nodeFactory;
    }

    /**
     * Fills a row: isWithChildren tells whether the node has children, isExpanded whether they
     * show.
     */
    protected abstract View updateView(View view, T id, int level, boolean isWithChildren, boolean isExpanded);

    protected abstract View createView(Context context, ViewGroup parent, int level);

    protected int getItemLayoutId() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * Called after a node was expanded or collapsed.
     */
    protected void onNodeStateChanged(T id, boolean isExpanded) {
    }

    protected void onNodeToggled(T id, boolean isExpanded) {
    }

    public void toggleNode(T id) {
        TreeNode<T> node = nodeFactory.getNode(id);
        if (!node.isWithChildren()) {
            return;
        }
        if (node.isExpanded()) {
            nodeFactory.collapse(id);
        } else {
            nodeFactory.expand(id);
        }
        onNodeStateChanged(id, node.isExpanded());
        onNodeToggled(id, node.isExpanded());
    }

    /**
     * A click on a row, from TreeViewList: toggles the node.
     */
    public void onItemClick(View view, int position) {
        toggleNode(getItem(position).getId());
    }

    @Override
    public void notifyDataSetChanged() {
        visibleNodes = nodeFactory.getVisibleNodes();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public TreeNode<T> getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode<T> node = getItem(position);
        View view = convertView != null ? convertView : createView(context, parent, node.getLevel());
        return updateView(view, node.getId(), node.getLevel(), node.isWithChildren(), node.isExpanded());
    }
}
