package com.umeng.pro;

import java.io.IOException;

/**
 * Unchecked wrapper that keeps the first and the most recent {@link IOException}.
 */
public final class WrappedIOException extends RuntimeException {
    private IOException firstException;
    private IOException lastException;

    public WrappedIOException(IOException firstException) {
        super(firstException);
        this.firstException = firstException;
        this.lastException = firstException;
    }

    public IOException getFirstException() {
        return firstException;
    }

    public IOException getLastException() {
        return lastException;
    }

    /** Hands {@code e} to the first exception and keeps it as the most recent one. */
    public void addException(IOException e) {
        // Later failures are attached to the first as suppressed, so the cause still shows the
        // first while getLastException returns the newest.
        ThreadFactories.addSuppressed(firstException, e);
        lastException = e;
    }
}
