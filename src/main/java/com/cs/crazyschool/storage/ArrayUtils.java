package com.cs.crazyschool.storage;

/**
 * Array checks for permission results.
 */
public class ArrayUtils {

    /**
     * True when every entry is 0 (PERMISSION_GRANTED), also for an empty array.
     */
    public static boolean isAllZero(int[] values) {
        for (int value : values) {
            if (value != 0) {
                return false;
            }
        }
        return true;
    }
}
