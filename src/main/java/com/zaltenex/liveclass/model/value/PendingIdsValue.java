package com.zaltenex.liveclass.model.value;

import java.util.List;

/**
 * Posted on the bus with the ids the suite removed.
 */
public class PendingIdsValue {
    private final List<Integer> ids;

    public PendingIdsValue(List<Integer> ids) {
        this.ids = ids;
    }

    public List<Integer> getIds() {
        return ids;
    }
}
