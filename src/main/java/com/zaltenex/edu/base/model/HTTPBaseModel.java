package com.zaltenex.edu.base.model;

/**
 * Envelope of the live-room HTTP answers: a status (code 0 is success) and the data.
 */
public class HTTPBaseModel<T> {
    private Status status;
    private T data;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public static class Status {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
