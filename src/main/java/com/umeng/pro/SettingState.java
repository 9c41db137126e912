package com.umeng.pro;

/**
 * A player setting that the user switched on (TRUE), switched off (FALSE) or never set (NONE);
 * stored as its int value.
 */
public enum SettingState {
    NONE(-1),
    FALSE(0),
    TRUE(1);

    private final int value;

    SettingState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SettingState fromValue(int value) {
        for (SettingState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return NONE;
    }
}
