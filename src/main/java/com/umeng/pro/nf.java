package com.umeng.pro;

/**
 * A server answer that could not be used, for example an empty body.
 */
public class nf extends Exception {
    public nf(String message) {
        super(message);
    }
}
