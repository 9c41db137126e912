/*
 * Maps long keys to weakly held values behind a ReentrantLock, so an entry can read as null once
 * its value is collected while its key stays in the store. Methods come in locked and unlocked
 * pairs: get, put, remove, clear and removeAll take the mutex, while peek, set and trim do not.
 * lock and unlock expose the same mutex so callers can group unlocked calls.
 */
package com.umeng.pro;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class WeakValueCache<T> implements WeakCache<Long, T> {

    private final LongKeyedStore<Reference<T>> store = new LongKeyedStore<Reference<T>>();

    private final ReentrantLock mutex = new ReentrantLock();

    @Override
    public void set(Long key, T value) {
        putUnlocked(key, value);
    }

    @Override
    public void clear() {
        mutex.lock();
        try {
            store.clear();
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public T peek(Long key) {
        return getUnlocked(key);
    }

    @Override
    public void remove(Long key) {
        LongKeyedStore<Reference<T>> store = this.store;

        mutex.lock();
        try {
            store.remove(key);
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public T get(Long key) {
        return getLocked(key);
    }

    /**
     * Reads without the mutex; a null result means either no entry or a value already collected.
     */
    public T getUnlocked(long key) {
        Reference<T> entry = store.get(key);

        if (entry != null) {
            return entry.get();
        }

        return null;
    }

    public T getLocked(long key) {
        LongKeyedStore<Reference<T>> store = this.store;
        Reference<T> entry;

        mutex.lock();
        try {
            entry = store.get(key);
        } finally {
            mutex.unlock();
        }

        if (entry != null) {
            return entry.get();
        }

        return null;
    }

    @Override
    public void put(Long key, T value) {
        putLocked(key, value);
    }

    public void putUnlocked(long key, T value) {
        store.put(key, new WeakReference<T>(value));
    }

    @Override
    public void lock() {
        mutex.lock();
    }

    @Override
    public void unlock() {
        mutex.unlock();
    }

    /**
     * Resizes the store without taking the mutex.
     */
    @Override
    public void trim(int targetSize) {
        store.resize(targetSize);
    }

    public void putLocked(long key, T value) {
        LongKeyedStore<Reference<T>> store = this.store;

        mutex.lock();
        try {
            store.put(key, new WeakReference<T>(value));
        } finally {
            mutex.unlock();
        }
    }

    @Override
    public boolean removeIfSame(Long key, T value) {
        boolean removed = false;

        mutex.lock();
        try {
            // Compares by identity, so an equal but distinct object, or a null value, never
            // removes anything. get and remove lock again here, which the reentrant mutex allows
            // while this method holds it.
            if ((get(key) == value) && (value != null)) {
                remove(key);
                removed = true;
            }
        } finally {
            mutex.unlock();
        }

        return removed;
    }

    @Override
    public void removeAll(Iterable<Long> keys) {
        LongKeyedStore<Reference<T>> store = this.store;

        mutex.lock();
        try {
            for (Long key : keys) {
                store.remove(key);
            }
        } finally {
            mutex.unlock();
        }
    }
}
