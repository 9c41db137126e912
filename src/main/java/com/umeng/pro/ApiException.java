/*
 * Checked exception whose message joins a numeric code and text as "code/message"; the
 * one-argument form uses code 0.
 */
package com.umeng.pro;

public class ApiException extends Exception {
    public ApiException(int code, String message) {
        super(code + "/" + message);
    }

    public ApiException(String message) {
        this(0, message);
    }
}
