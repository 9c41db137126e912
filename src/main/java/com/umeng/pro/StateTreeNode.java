/*
 * Tree of nodes with an active flag. activate marks only this node active and calls the
 * onActivated hook on its direct children, while deactivate clears the flag on this node and on
 * every descendant.
 */
package com.umeng.pro;

import java.util.HashSet;
import java.util.Iterator;

public class StateTreeNode {
    /**
     * Being a HashSet, it ignores a child added twice.
     */
    HashSet<StateTreeNode> children = new HashSet<>(2);
    int state = 0;

    public void addChild(StateTreeNode child) {
        this.children.add(child);
    }

    public void deactivate() {
        this.state = 0;
        Iterator<StateTreeNode> it = this.children.iterator();
        while (it.hasNext()) {
            StateTreeNode child = it.next();
            child.deactivate();
        }
    }

    public boolean isActive() {
        return this.state == 1;
    }

    /**
     * Resets the state and drops the children without deactivating them.
     */
    public void clearChildren() {
        this.state = 0;
        this.children.clear();
    }

    public void activate() {
        this.state = 1;
        Iterator<StateTreeNode> it = this.children.iterator();
        while (it.hasNext()) {
            StateTreeNode child = it.next();
            child.onActivated();
        }
    }

    /**
     * Empty hook for subclasses, called by the parent's activate.
     */
    public void onActivated() {
    }
}
