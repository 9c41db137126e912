/*
 * Holds a transfer's offset and total together with its ChatType payload, exposed through getters
 * only; the copy constructor copies all three fields and shares the same payload object.
 */
package com.umeng.pro;

/**
 * 进度快照
 */
public class ProgressSnapshot {
    private long total;
    private long offset;

    public long getTotal() {
        return total;
    }

    public long getOffset() {
        return offset;
    }

    private ChatType payload;

    public ProgressSnapshot(ChatType payload, long offset, long total) {
        this.total = total;
        this.payload = payload;
        this.offset = offset;
    }

    public ProgressSnapshot(ProgressSnapshot progressSnapshot) {
        payload = progressSnapshot.payload;
        offset = progressSnapshot.offset;
        total = progressSnapshot.total;
    }

    public ChatType getPayload() {
        return payload;
    }
}
