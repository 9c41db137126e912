/*
 * Mutable holder for one int code, set at construction and reassignable afterwards.
 */
package com.umeng.pro;

public class CodeHolder {
    public int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
