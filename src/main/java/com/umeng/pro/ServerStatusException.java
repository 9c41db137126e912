package com.umeng.pro;

/**
 * A server answer whose status code is not 0: the code and the message of the status.
 */
public class ServerStatusException extends Exception {
    private final int code;

    public ServerStatusException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
