/*
 * Delivers Handler messages to a target held only through a WeakReference, so a queued message
 * does not keep the target alive. handleMessage forwards msg.what to handleEvent only while the
 * handler is bound and the target is still reachable. Subclasses override handleEvent.
 */
package com.zaltenex.ghost.event;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 通过WeakReference实现，防止由Handler引起的内存泄漏
 */
public class WeakEventHandler<T> extends Handler {
    private boolean active = false;
    private WeakReference<T> target;

    public WeakEventHandler bind(T obj) {
        if (obj != null) {
            active = true;
            target = new WeakReference<>(obj);
        } else {
            Log.w("LC:WeakEventHandler", "set obj is empty!");
        }

        return this;
    }

    public WeakEventHandler unbind() {
        // Clears only the flag and keeps the reference, yet getTarget returns null until bind runs
        // again.
        active = false;
        return this;
    }

    public T getTarget() {
        Object result = null;
        if (active && target != null) {
            result = target.get();
        }

        return (T) result;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T t = getTarget();
        if (t != null) {
            handleEvent(t, msg.what);
        }
    }

    public void handleEvent(T target, int what) {
    }
}
