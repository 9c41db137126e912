/*
 * Holds the per-item CompressResult array of a batch, with the success flag and throwable from
 * BaseResult, and prints all three.
 */
package com.umeng.pro;

import java.util.Arrays;

public final class BatchCompressResult extends BaseResult
{
    public CompressResult[] results;

    @Override
    public String toString() {
        // Arrays.toString prints a null array as "null", so this works before results is assigned.
        return "BatchCompressResult{" +
                "results=" + Arrays.toString(results) +
                ", success=" + success +
                ", throwable=" + throwable +
                '}';
    }
}
