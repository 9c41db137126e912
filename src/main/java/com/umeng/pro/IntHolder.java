package com.umeng.pro;

/**
 * Mutable int box. value may be changed after construction.
 */
public class IntHolder extends EmptyMarker2 {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
