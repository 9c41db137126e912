/*
 * Result of a compression: adds the decoded bitmap and the output file path to the base result,
 * and prints all four fields in toString.
 */
package com.umeng.umzid.pro;

import android.graphics.Bitmap;

public final class CompressResult extends BaseResult {
    public Bitmap bitmap;
    /**
     * 压缩的结果
     */
    public String outfile;

    @Override public String toString() {
        return "CompressResult{" +
                "bitmap=" + bitmap +
                ", success=" + success+
                ", outfile='" + outfile + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
