package com.zaltenex.newclass.utils;

import com.umeng.pro.u;

public class IntSet implements Cloneable {
    /**
     * Storage for the set's values.
     */
    private u<IntSet> bits;

    public IntSet() {
        this(new u<IntSet>());
    }

    /**
     * 添加一个元素
     * @param value 添加指定的设置值
     */
    public void add(int value) {
        this.bits.c(value, this);
    }

    /**
     * 判断所存储的集合中是否包含指定的值
     * @param value 检查是否包含指定的值
     * @return 只要包含就返回true值
     */
    public boolean contains(int value) {
        return this.bits.b(value) >= 0;
    }

    public boolean isEmpty() {
        return this.bits.b() == 0;
    }

    public int size() {
        return this.bits.b();
    }

    private IntSet(u<IntSet> bits) {
        this.bits = bits;
    }

    public void clear() {
        this.bits.a();
    }

    public int[] toArray() {
        int len = this.bits.b();
        int[] result = new int[len];
        // The array length equals size() when toArray is called.
        for (int i = 0; i < result.length; ++i) {
            result[i] = this.bits.c(i);
        }
        return result;
    }

    @Override
    public IntSet clone() {
        IntSet set = null;
        try {
            set = (IntSet) super.clone();
            // The copy gets bits.clone() instead of sharing this set's bits.
            set.bits = this.bits.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return set;
    }

}
