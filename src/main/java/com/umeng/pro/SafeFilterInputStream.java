/*
 * Wraps an input stream so that IOExceptions from available and close pass through one overridable
 * hook, handleIOException, which by default rethrows them unchanged.
 */
package com.umeng.pro;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class SafeFilterInputStream extends FilterInputStream {
    public SafeFilterInputStream(InputStream ins) {
        super(ins);
    }

    protected void handleIOException(IOException ex) throws IOException {
        throw ex;
    }

    @Override
    public int available() throws IOException {
        try {
            return super.available();
        } catch (IOException ex) {
            handleIOException(ex);
            // If an overriding handler returns instead of throwing, throw null raises a
            // NullPointerException, so this method never returns normally after an IOException.
            throw null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // Closes the wrapped stream directly rather than through FilterInputStream.close, so
            // any failure reaches the hook.
            in.close();
        } catch (IOException ex) {
            handleIOException(ex);
            throw null;
        }
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }
}
