/*
 * Main-looper Handler base that delivers each message to an abstract handler together with a
 * weakly held target, and stops delivering once the target is collected or stop() is called. The
 * two signal send methods stamp arg1 with a per-what counter kept in countSet. On delivery a
 * message whose stamp no longer matches the counter is skipped, so rapid repeat sends of one what
 * collapse to the newest. resume() lifts the stop flag.
 */
package io.vov.vitamio.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class SignalHandler<T> extends Handler {
    /**
     * Held weakly so that queued messages do not keep the target alive; once it is collected,
     * every message is ignored.
     */
    private WeakReference<T> mReference;
    private boolean isStop = false;
    /**
     * Maps each message what to the number of signal sends made for it so far; only the two send
     * methods increment it.
     */
    private java.util.HashMap<Integer, Integer> countSet = new HashMap<Integer, Integer>();

    public SignalHandler(T context) {
        super(Looper.getMainLooper());
        this.mReference = new WeakReference<>(context);
    }

    public SignalHandler(T context, Looper looper) {
        super(looper);
        this.mReference = new WeakReference<>(context);
    }

    protected abstract void handleMessage(T context, Message message);

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while stopped are discarded, not held back for resume().
        if (mReference.get() == null || isStop) {
            return;
        }

        super.handleMessage(msg);

        boolean isCurrentMessage = true;

        // Only the most recently sent message of each type is delivered
        synchronized (this.countSet) {
            // A message sent through plain sendMessage for a what that already has an entry
            // carries its own arg1 (0 unless set) and is dropped here.
            if (this.countSet.containsKey(msg.what) && this.countSet.get(msg.what) != msg.arg1) {
                isCurrentMessage = false;
            }
        }

        if (isCurrentMessage) {
            handleMessage(mReference.get(), msg);
        }
    }

    public void resume() {
        this.isStop = false;
    }

    public void sendSignalMessage(Message msg) {
        if (msg == null) {
            return;
        }

        // The stamp overwrites arg1, so callers cannot carry data in it. Example: two sends of
        // what 1 get arg1 1 and 2; the first is skipped on arrival because the counter already
        // holds 2.
        int count = 0;

        synchronized (this.countSet) {
            if (this.countSet.get(msg.what) == null) {
                this.countSet.put(msg.what, 1);
            } else {
                this.countSet.put(msg.what, this.countSet.get(msg.what) + 1);
            }
            count = countSet.get(msg.what);
        }

        msg.arg1 = count;

        sendMessage(msg);
    }

    /**
     * A delayed message is superseded by any later signal send of the same what made before it
     * fires.
     */
    public void sendSignalMessageDelayed(Message msg, long delayMillis) {
        if (msg == null) {
            return;
        }

        int count = 0;

        synchronized (this.countSet) {
            if (this.countSet.get(msg.what) == null) {
                this.countSet.put(msg.what, 1);
            } else {
                this.countSet.put(msg.what, this.countSet.get(msg.what) + 1);
            }
            count = countSet.get(msg.what);
        }

        msg.arg1 = count;

        sendMessageDelayed(msg, delayMillis);
    }

    public void stop() {
        this.isStop = true;
    }
}
