/*
 * Joins collections and primitive arrays into separator-delimited text, and unboxes a List<Long>
 * into a long array. Null inputs give an empty string or an empty array rather than an exception.
 */
package com.lorlanex.android.platform.utils;

import java.util.Collection;
import java.util.List;

public class ListUtils {

    /**
     * Joins the items' string forms with the separator; a null or empty collection gives "".
     */
    public static String join(String separator, Collection<?> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            boolean first = true;
            for (Object item : items) {
                if (!first) {
                    // The separator goes before every item but the first, so n items get n - 1
                    // separators: [1, 2, 3] with "," gives "1,2,3".
                    builder.append(separator);
                }
                first = false;
                // append(Object) writes a null item as "null".
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static String join(String separator, long[] items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(items[i]);
            }
        }
        return builder.toString();
    }

    public static String join(String separator, int[] items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(items[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Unboxes the list; a null list gives an empty array.
     */
    public static long[] toLongArray(List<Long> list) {
        if (list == null) {
            return new long[0];
        }
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            // Unboxing a null element throws NullPointerException.
            result[i] = list.get(i);
        }
        return result;
    }
}
