package com.lorlanex.android.platform.utils;

import com.zaltenex.newclass.utils.FileSizeFormatter;

public class FormatUtils {

    /**
     * A byte count in B, KB, MB or GB, e.g. 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        return new FileSizeFormatter(size).toString();
    }

    /**
     * 格式化数量，一万以上以w为单位，一千万以上以kw为单位
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return "" + count;
        } else if (count < 10000000) {
            return count / 10000 + "w";
        } else {
            return count / 10000000 + "kw";
        }
    }
}
