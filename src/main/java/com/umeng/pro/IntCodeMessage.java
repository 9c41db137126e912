/*
 * EmptyMarker2 subtype carrying an int code that is fixed at construction.
 */
package com.umeng.pro;

public class IntCodeMessage extends EmptyMarker2 {

    private int code;

    public IntCodeMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
