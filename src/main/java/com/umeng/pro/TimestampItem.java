/*
 * Marker item carrying a timestamp that is fixed at construction and only read afterwards.
 */
package com.umeng.pro;

public class TimestampItem extends EmptyMarker2 {
    private long timestamp; // 时间戳

    public TimestampItem(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
