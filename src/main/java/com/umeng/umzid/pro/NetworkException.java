/*
 * An IOException for network failures; the cause is kept in its own field, so getCause returns
 * null unless the two-argument constructor was used.
 */
package com.umeng.umzid.pro;

import java.io.IOException;

public class NetworkException extends IOException {
    private Throwable cause;

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable cause) {
        this(detailMessage);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
