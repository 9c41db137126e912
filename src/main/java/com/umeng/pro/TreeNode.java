/*
 * Generic tree node holding content, a child list, a parent link and expanded and checked flags.
 * addChild appends a child, points the child's parent at this node, and returns this so calls can
 * chain. isRoot and isLeaf read those links. clone copies only content and the expanded state.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> implements Cloneable {

    private List<TreeNode> childList;
    private T content;

    private boolean checked;
    private TreeNode parent;
    private boolean expanded;

    public TreeNode(@NonNull T content) {
        this.content = content;
        // The child list starts empty, and addChild recreates it if it is ever null.
        childList = new ArrayList<>();
    }

    @Override
    protected TreeNode<T> clone() throws CloneNotSupportedException {
        // The copy gets a fresh empty child list, a null parent and unchecked state. Its content
        // is the same object, not a copy, and no CloneNotSupportedException is ever thrown.
        TreeNode<T> node = new TreeNode<>(content);
        node.expanded = expanded;
        return node;
    }

    public TreeNode addChild(TreeNode child) {
        if (childList == null) {
            childList = new ArrayList();
        }
        childList.add(child);
        // Setting the parent here keeps isRoot correct for the child. Adding one child to two
        // parents leaves it in both lists, but its parent link points only to the last one.
        child.setParent(this);
        return this;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public T getContent() {
        return content;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        // Only sets the flag true. Collapsing happens through toggleExpanded.
        if (!expanded) {
            expanded = true;
        }
    }

    public boolean isLeaf() {
        // A null list and an empty list both count as a leaf.
        return childList == null || childList.isEmpty();
    }


    public boolean isChecked() {
        return checked;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean toggleExpanded() {
        // Returns the new state, so a collapsed node yields true.
        return expanded = !expanded;
    }

    @Override
    public String toString() {
        // The parent is printed by its content only, which avoids looping back through parent and
        // child links. Children are printed in full, recursing down the subtree.
        return "TreeNode{" +
                "content=" + content +
                ", parent=" + (parent == null ? "null" : parent.getContent().toString()) +
                ", childList=" + (childList == null ? "null" : childList.toString()) +
                ", isExpand=" + expanded +
                '}';
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }
}
