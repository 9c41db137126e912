package com.umeng.pro;

import androidx.annotation.NonNull;

/**
 * A pool whose acquire and release are synchronized on a private lock.
 *
 * @param <T> The type of objects to pool.
 */
public class SynchronizedPool<T> extends BasePool<T> {

    /**
     * Private, so no outside code can hold it; acquire and release on one pool never overlap.
     */
    private final Object lock = new Object();

    public SynchronizedPool(int maxSize) {
        super(maxSize);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(@NonNull T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
