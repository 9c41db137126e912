package com.umeng.pro;

/**
 * A server answer that could not be used, for example an empty body.
 */
public class EmptyResponseException extends Exception {
    public EmptyResponseException(String message) {
        super(message);
    }
}
