/*
 * Holds one string, set in the constructor and only readable afterwards.
 */
package com.umeng.pro;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
