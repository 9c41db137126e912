/*
 * Carries a single int code, set in the constructor and read back through getCode.
 */
package com.umeng.pro;

public class CodeResult extends EmptyMarker2 {
    private int code;

    public CodeResult(int code) {
        super();
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
