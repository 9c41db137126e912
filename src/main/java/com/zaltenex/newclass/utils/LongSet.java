package com.zaltenex.newclass.utils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of long ids, such as the selected downloads, kept in the order they were added.
 */
public class LongSet {
    private final Set<Long> values = new LinkedHashSet<>();

    public void add(long value) {
        values.add(value);
    }

    public void remove(long value) {
        values.remove(value);
    }

    public boolean contains(long value) {
        return values.contains(value);
    }

    public void clear() {
        values.clear();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    public long[] toArray() {
        long[] array = new long[values.size()];
        int i = 0;
        for (Long value : values) {
            array[i++] = value;
        }
        return array;
    }
}
