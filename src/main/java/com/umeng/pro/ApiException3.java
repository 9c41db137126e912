/*
 * Checked exception with an optional integer code, 0 unless given; code 404 with "gone" yields
 * message "404:gone".
 */
package com.umeng.pro;

public class ApiException3 extends Exception {

    private int code;
    public ApiException3(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }

    public ApiException3(int code, String message) {
        super(code + ":" + message);
        this.code = code;
    }
}
