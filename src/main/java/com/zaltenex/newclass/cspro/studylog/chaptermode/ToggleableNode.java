/*
 * A tree node with an enabled flag that starts true. It counts as a leaf only while it is enabled
 * and the base node is a leaf.
 */
package com.zaltenex.newclass.cspro.studylog.chaptermode;

import androidx.annotation.NonNull;

import com.umeng.pro.TreeNode;

/**
 * 可动态设置 enable 状态的节点
 *
 */
public class ToggleableNode<T> extends TreeNode<T> implements Cloneable {

    private boolean enabled = true;

    public ToggleableNode(@NonNull T content) {
        super(content);
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isLeaf() {
        // A disabled node therefore reports itself as a non-leaf even when it has no children.
        return super.isLeaf() && enabled;
    }
}
