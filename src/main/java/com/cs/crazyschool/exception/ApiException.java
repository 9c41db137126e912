/*
 * Exception that carries a message plus an integer code supplied by the caller.
 */
package com.cs.crazyschool.exception;

public class ApiException extends Exception {
    private int code;

    public ApiException(String msg,int code) {
        super(msg);this.code=code;
    }
}
