/*
 * FieldStore variant kept in key order by keyComparator; copy builds a new TreeMap with the same
 * comparator and entries, so changes to either map leave the other unaffected.
 */
package com.umeng.pro;

import java.util.TreeMap;

/**
 * 有序存储
 */
public class SortedStore extends FieldStore {

    public void merge(SortedStore store, boolean merge) {
        super.merge(store, merge);
    }

    public SortedStore copy() {
        SortedStore jp = new SortedStore();
        jp.values = new TreeMap<>(FieldStore.keyComparator);
        jp.values.putAll(values);
        return jp;
    }
}
