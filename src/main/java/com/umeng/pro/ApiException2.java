/*
 * Checked exception whose message combines the numeric code and text as "code: N msg: text".
 */
package com.umeng.pro;

public class ApiException2 extends Exception {

    public ApiException2(int code, String msg) {
        super("code: " + code + " msg: " + msg);
    }
}
