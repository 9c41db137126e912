/*
 * Raw Comparator that orders strings by the integer that FrequencyFormatter.toSortKey returns for
 * each, and puts non-strings after strings.
 */
package com.zaltenex.newclass.utils;

import java.util.Comparator;

/**
 * 字符串升序排序
 */
public class StringOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof String && o2 instanceof String) {
            int k1 = FrequencyFormatter.toSortKey((String) o1);
            int k2 = FrequencyFormatter.toSortKey((String) o2);
            // Integer.compare avoids the overflow that subtracting keys could cause; strings with
            // equal keys compare as 0.
            return Integer.compare(k1, k2);
        }

        // 如果对象不是String，让它统一位置
        return o1 instanceof String ? -1 : (o2 instanceof String ? 1 : 0);
    }
}
