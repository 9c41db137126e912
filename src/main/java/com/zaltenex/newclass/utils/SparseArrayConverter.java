package com.zaltenex.newclass.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies SparseArrays and turns them into lists.
 */
public class SparseArrayConverter {

    /**
     * Replaces the content of target with the entries of source; a null source empties it.
     */
    public static <T> void copy(SparseArray<T> source, SparseArray<T> target) {
        target.clear();
        if (source == null) {
            return;
        }
        for (int i = 0; i < source.size(); i++) {
            target.put(source.keyAt(i), source.valueAt(i));
        }
    }

    public static <T> void copyTo(SparseArray<T> source, SparseArray<T> target) {
        copy(source, target);
    }

    /**
     * The values in key order.
     */
    public static <T> List<T> toList(SparseArray<T> array) {
        List<T> list = new ArrayList<>(array == null ? 0 : array.size());
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.valueAt(i));
            }
        }
        return list;
    }
}
