package com.umeng.pro;

/**
 * A buffer that does not hold the protocol value being read.
 */
public class InvalidProtocolDataException extends Exception {

    public InvalidProtocolDataException(String message) {
        super(message);
    }

    public InvalidProtocolDataException(Throwable cause) {
        super(cause);
    }
}
