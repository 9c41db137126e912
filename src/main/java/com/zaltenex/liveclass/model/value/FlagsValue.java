package com.zaltenex.liveclass.model.value;

import java.util.Map;

/**
 * Posted on the bus with the suite's status flags by id.
 */
public class FlagsValue {
    private final Map<Integer, Boolean> flags;

    public FlagsValue(Map<Integer, Boolean> flags) {
        this.flags = flags;
    }

    public Map<Integer, Boolean> getFlags() {
        return flags;
    }
}
