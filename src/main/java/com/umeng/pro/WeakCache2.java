/*
 * Cache that maps keys to weakly held values, so cached objects can be garbage-collected while
 * their keys remain mapped. A ReentrantLock guards most map changes. lockCache and unlockCache
 * expose the lock so callers can group several operations. Because the lock is reentrant, the
 * locked methods still work while it is held.
 */
package com.umeng.pro;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class WeakCache2<K, T> implements WeakCache<K, T> {
    private final HashMap<K, Reference<T>> map = new HashMap();
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Reads without taking the lock. The result is null when the key is absent or its value was
     * collected.
     */
    @Override
    public T peek(K key) {
        Reference<T> reference = this.map.get(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public boolean removeIfSame(K key, T item) {
        this.lock.lock();
        try {
            // Removes the entry only when the cached value is the same object as item; a null item
            // never matches. The nested get and remove re-enter the lock already held.
            if (get(key) != item || item == null) {
                return false;
            }
            remove(key);
            return true;
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void clear() {
        this.lock.lock();
        try {
            this.map.clear();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public T get(K key) {
        Reference<T> reference;
        this.lock.lock();
        try {
            reference = this.map.get(key);
        } finally {
            this.lock.unlock();
        }
        return reference != null ? reference.get() : null;
    }

    @Override
    public void put(K key, T value) {
        this.lock.lock();
        try {
            this.map.put(key, new WeakReference(value));
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void remove(K key) {
        this.lock.lock();
        try {
            this.map.remove(key);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void putUnlocked(K key, T value) {
        this.map.put(key, new WeakReference(value));
    }

    @Override
    public void removeAll(Iterable<K> keys) {
        this.lock.lock();
        try {
            for (K key : keys) {
                this.map.remove(key);
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void lockCache() {
        this.lock.lock();
    }

    @Override
    public void unlockCache() {
        this.lock.unlock();
    }
}
