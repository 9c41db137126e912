/*
 * Wraps Arrays.asList, so the list is fixed-size and backed by the array.
 */
package com.umeng.pro;

import java.util.Arrays;
import java.util.List;

class ListUtils {

    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
