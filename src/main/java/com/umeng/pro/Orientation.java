package com.umeng.pro;

/**
 * Screen orientation of the live room; getValue() is the int kept in preferences.
 */
public enum Orientation {
    Landscape(0),
    Portrait(1),
    None(2);

    private final int value;

    Orientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The orientation stored as value; None for an unknown value.
     */
    public static Orientation fromValue(int value) {
        for (Orientation orientation : values()) {
            if (orientation.value == value) {
                return orientation;
            }
        }
        return None;
    }
}
