package com.zaltenex.liveclass.model.value;

import java.util.List;

/**
 * Posted on the bus with the ids the suite updated.
 */
public class SelectedIdsValue {
    private final List<Integer> ids;

    public SelectedIdsValue(List<Integer> ids) {
        this.ids = ids;
    }

    public List<Integer> getIds() {
        return ids;
    }
}
