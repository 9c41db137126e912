/*
 * Wraps another Sink and passes write, flush, close and timeout calls straight through to it, so a
 * subclass overrides only the calls it needs to change.
 */
package com.umeng.pro;

import java.io.IOException;

/**
 * {@link Sink} 的包装类，使用包装对象实现类。
 */
public abstract class ForwardingSink implements Sink {
    private final Sink delegate;

    /**
     * The delegate must be non-null, otherwise construction fails at once rather than on the first
     * forwarded call.
     */
    public ForwardingSink(Sink delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
