package com.umeng.pro;

/**
 * One section of a SectionedAdapter: the view type its rows use and the rows' items.
 */
public class SectionEntry<K, V> {
    public K viewType;
    public V items;

    public SectionEntry(K viewType, V items) {
        this.viewType = viewType;
        this.items = items;
    }
}
