package com.zaltenex.newclass.widget.tree.treeview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a tree's nodes in depth-first order and which of them are expanded. Nodes above the
 * expand level start expanded; refresh tells the adapter showing the tree.
 */
public class TreeNodeFactory<T> {
    private final List<TreeNode<T>> nodes = new ArrayList<>();
    private final Map<T, TreeNode<T>> nodesById = new HashMap<>();
    private int expandLevel;
    private Runnable observer;

    void setExpandLevel(int expandLevel) {
        this.expandLevel = expandLevel;
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }

    /**
     * Appends a node after the ones added before it; its parent must be added first.
     */
    public void addNode(T id, T parentId, int level) {
        TreeNode<T> node = new TreeNode<>(id, parentId, level);
        node.expanded = level < expandLevel - 1;
        nodes.add(node);
        nodesById.put(id, node);
        TreeNode<T> parent = parentId == null ? null : nodesById.get(parentId);
        if (parent != null) {
            parent.withChildren = true;
        }
    }

    /**
     * Throws for an unknown id.
     */
    public TreeNode<T> getNode(T id) {
        TreeNode<T> node = nodesById.get(id);
        if (node == null) {
            throw new IllegalArgumentException("No tree node with id " + id);
        }
        return node;
    }

    public T getParent(T id) {
        TreeNode<T> node = nodesById.get(id);
        return node == null ? null : node.getParentId();
    }

    public T getParentId(T id) {
        return getParent(id);
    }

    private boolean isVisible(TreeNode<T> node) {
        T parentId = node.getParentId();
        while (parentId != null) {
            TreeNode<T> parent = nodesById.get(parentId);
            if (parent == null) {
                return true;
            }
            if (!parent.expanded) {
                return false;
            }
            parentId = parent.getParentId();
        }
        return true;
    }

    /**
     * The nodes whose ancestors are all expanded, in tree order.
     */
    public List<TreeNode<T>> getVisibleNodes() {
        List<TreeNode<T>> visible = new ArrayList<>();
        for (TreeNode<T> node : nodes) {
            if (isVisible(node)) {
                visible.add(node);
            }
        }
        return visible;
    }

    public void expand(T id) {
        getNode(id).expanded = true;
        refresh(null);
    }

    public void collapse(T id) {
        getNode(id).expanded = false;
        refresh(null);
    }

    public void clear() {
        nodes.clear();
        nodesById.clear();
    }

    /**
     * Tells the adapter the tree changed; the argument is not used.
     */
    public void refresh(Object source) {
        if (observer != null) {
            observer.run();
        }
    }
}
