/*
 * An IOException subtype that carries only a message string.
 */
package com.umeng.pro;

import java.io.IOException;

public final class StreamIoException extends IOException {
    public StreamIoException(String message) {
        super(message);
    }
}
