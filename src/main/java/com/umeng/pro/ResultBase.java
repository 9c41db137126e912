package com.umeng.pro;

/**
 * Outcome of a call: success, or the error code the server gave.
 */
public class ResultBase {
    public boolean success;
    public String errorCode;
}
