/*
 * Mutable holder for one boolean, read and written through its public field.
 */
package com.umeng.pro;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
