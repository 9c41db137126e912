package com.zaltenex.newclass.utils;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtils {

    /**
     * True for null or empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
