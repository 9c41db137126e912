/*
 * Insertion-ordered list of strings that skips values already present. add and addAll lock the
 * instance, so two concurrent adds cannot both insert the same string.
 */
package com.umeng.pro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 包含的元素是不重复的字符串的列表
 */
public class UniqueStringList {
    private List<String> items;

    public UniqueStringList() {
        this.items = new ArrayList<String>();
    }

    public synchronized void add(String item) {
        if (!this.contains(item)) {
            this.items.add(item);
        }
    }

    public boolean contains(String key) {
        return this.items.contains(key);
    }

    public synchronized void addAll(Collection<? extends String> collection) {
        // Each item is checked after the earlier ones are added, so duplicates inside the
        // collection are dropped too: a, a, b adds a and b.
        for (String item : collection)
            if (!this.contains(item))
                this.items.add(item);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<String> getItems() { return items; }
}
