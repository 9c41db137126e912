package com.zaltenex.newclass.widget.tree.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a TreeNodeFactory from nodes given in depth-first order with their levels: a node's
 * parent is the last node added one level up.
 */
public class TreeNodeBuilder<T> {
    private final TreeNodeFactory<T> factory;
    private final List<T> lastIdAtLevel = new ArrayList<>();

    public TreeNodeBuilder(TreeNodeFactory<T> factory) {
        this.factory = factory;
    }

    public void addNode(T id, int level) {
        T parentId = level > 0 && level - 1 < lastIdAtLevel.size() ? lastIdAtLevel.get(level - 1) : null;
        factory.addNode(id, parentId, level);
        while (lastIdAtLevel.size() > level) {
            lastIdAtLevel.remove(lastIdAtLevel.size() - 1);
        }
        lastIdAtLevel.add(id);
    }
}
