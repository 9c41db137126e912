package com.zaltenex.newclass.widget.tree.treeview;

/**
 * One node of a tree: its id, parent id (null at the root level), level and state.
 */
public class TreeNode<T> {
    private final T id;
    private final T parentId;
    private final int level;
    boolean expanded;
    boolean withChildren;

    TreeNode(T id, T parentId, int level) {
        this.id = id;
        this.parentId = parentId;
        this.level = level;
    }

    public T getId() {
        return id;
    }

    public T getParentId() {
        return parentId;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * True when the node has children to show or hide.
     */
    public boolean isExpandable() {
        return withChildren;
    }

    public boolean isWithChildren() {
        return withChildren;
    }
}
