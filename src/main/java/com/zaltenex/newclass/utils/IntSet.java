/*
 * Set of ints kept as the keys of a SparseArrayCompat; each value is just a placeholder that
 * points back to the set. Membership, size and clearing go straight to the sparse array. toArray
 * lists the keys in ascending order, because the sparse array keeps its keys sorted. clone gives
 * the copy its own sparse array.
 */
package com.zaltenex.newclass.utils;

import androidx.collection.SparseArrayCompat;

public class IntSet implements Cloneable {
    private SparseArrayCompat<IntSet> bits;

    public IntSet() {
        this(new SparseArrayCompat<IntSet>());
    }

    /**
     * 添加一个元素
     * @param value 添加指定的设置值
     */
    public void add(int value) {
        // Adding a value that is already present overwrites its entry, so the size stays the same.
        this.bits.put(value, this);
    }

    /**
     * 判断所存储的集合中是否包含指定的值
     * @param value 检查是否包含指定的值
     * @return 只要包含就返回true值
     */
    public boolean contains(int value) {
        return this.bits.indexOfKey(value) >= 0;
    }

    public boolean isEmpty() {
        return this.bits.size() == 0;
    }

    public int size() {
        return this.bits.size();
    }

    private IntSet(SparseArrayCompat<IntSet> bits) {
        this.bits = bits;
    }

    public void clear() {
        this.bits.clear();
    }

    public int[] toArray() {
        int len = this.bits.size();
        int[] result = new int[len];
        for (int i = 0; i < result.length; ++i) {
            // keyAt walks keys in ascending order: after add(5), add(2) the result is {2, 5}.
            result[i] = this.bits.keyAt(i);
        }
        return result;
    }

    @Override
    public IntSet clone() {
        IntSet set = null;
        try {
            set = (IntSet) super.clone();
            // Without this line the copy would share the original's array, and adding to one would
            // change both.
            set.bits = this.bits.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        // null is returned only if super.clone() throws, which Object.clone does only for classes
        // that are not Cloneable.
        return set;
    }

}
