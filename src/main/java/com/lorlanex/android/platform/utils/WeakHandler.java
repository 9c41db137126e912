/*
 * Delivers messages on the main thread to a target that is held only weakly, and drops tracked
 * messages that a newer one with the same what has superseded. Each tracked send increments a
 * per-what counter under a lock and stamps the count into arg1. handleMessage passes a message to
 * onMessage only if its arg1 still equals the counter. Subclasses implement onMessage and receive
 * the live target.
 */
package com.lorlanex.android.platform.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Handler on the main looper holding a weak reference to its target object.
 * Tracked messages are numbered per "what"; only the latest one of each "what" is delivered.
 */
public abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> targetRef;
    /**
     * Latest stamp issued for each what. Entries are never removed. Senders may be on any thread,
     * so access is synchronized on the map itself.
     */
    private HashMap<Integer, Integer> messageCounts = new HashMap<Integer, Integer>();
    private boolean paused = false;

    public WeakHandler(T object) {
        super(Looper.getMainLooper());
        this.targetRef = new WeakReference<T>(object);
    }

    protected abstract void onMessage(T target, Message inputMessage);

    public void sendTrackedMessage(Message inputMessage) {
        if (inputMessage == null) {
            return;
        }

        int count;
        synchronized (messageCounts) {
            count = 1;
            if (messageCounts.get(inputMessage.what) == null) {
                messageCounts.put(inputMessage.what, 1);
            } else {
                count = messageCounts.get(inputMessage.what);
                messageCounts.put(inputMessage.what, ++count);
            }
        }

        // This overwrites any arg1 the caller set, so callers must carry their data in other
        // fields.
        inputMessage.arg1 = count;
        sendMessage(inputMessage);
    }

    @Override
    public void handleMessage(Message inputMessage) {
        // Messages that arrive after the target has been garbage-collected are discarded.
        if (targetRef.get() == null || paused) {
            return;
        }

        super.handleMessage(inputMessage);

        boolean ok = true;
        synchronized (messageCounts) {
            // Example: three tracked sends with what 5 get arg1 values 1, 2 and 3, and only the
            // message with 3 reaches onMessage. A message whose what was never tracked always
            // passes. A plain sendMessage with a tracked what passes only if its arg1 equals the
            // counter.
            if (messageCounts.containsKey(inputMessage.what) && messageCounts.get(inputMessage.what) != inputMessage.arg1) {
                ok = false;
            }
        }
        if (ok) {
            onMessage(targetRef.get(), inputMessage);
        }
    }

    public void sendTrackedMessageDelayed(Message inputMessage, long delayMillis) {
        if (inputMessage == null) {
            return;
        }

        int count;
        synchronized (messageCounts) {
            count = 1;
            if (messageCounts.get(inputMessage.what) == null) {
                messageCounts.put(inputMessage.what, 1);
            } else {
                // Same counting as sendTrackedMessage, so delayed and immediate tracked sends
                // share one sequence per what.
                count = messageCounts.get(inputMessage.what) + 1;
                messageCounts.put(inputMessage.what, count);
            }
        }

        inputMessage.arg1 = count;
        sendMessageDelayed(inputMessage, delayMillis);
    }
}
