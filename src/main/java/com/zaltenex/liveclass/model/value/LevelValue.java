package com.zaltenex.liveclass.model.value;

/**
 * Posted on the bus with the uid shown by a toggle, or 0 when hidden.
 */
public class LevelValue {
    private final int level;

    public LevelValue(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
