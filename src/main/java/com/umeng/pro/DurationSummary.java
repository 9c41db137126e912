/*
 * Adds the entries of an EntityList into one int total.
 */
package com.umeng.pro;

import com.yy.android.educommon.log.AppLogger;
import java.util.Iterator;

public class DurationSummary extends EntityList<EntityItem> {

    // 类型为1的条目按其数值计入，其余条目各计1
    public int totalDuration() {
        int result = 0;
        Iterator<EntityItem> iterator = itemIterator();
        while (iterator.hasNext()) {
            EntityItem entry = iterator.next();
            if (entry.type == 1) {
                // The compound assignment casts the long sum back to int.
                result += parseDuration(entry.value);
            } else {
                result += 1;
            }
        }
        return result;
    }

    /**
     * A non-numeric value counts as 1, the same as other entries. For example, type-1 values "30"
     * and "x" add up to 31.
     */
    private long parseDuration(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            AppLogger.warn(this, "Failed to parse %s as number", value);
            return 1;
        }
    }
}
