/*
 * Shows queued Android dialogs one at a time, and a lower priority number wins: the PriorityQueue
 * keeps the smallest number at its head, and showNext compares that head with the dialog on
 * screen. Every refresh goes through message 1 on QueueHandler, which holds the queue weakly and
 * calls showNext. When the shown dialog is dismissed, its listener reports the priority to the
 * DismissCallback, removes the dialog from the queue and posts another refresh, so the next head
 * appears. A dialog displaced by a lower number is dismissed without its listener but stays
 * queued, so it is shown again later.
 */
package com.lorlanex.android.platform.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.PriorityQueue;

public class PriorityDialogQueue {

    private final PriorityQueue<PriorityDialog> queue;
    private PriorityDialog currentDialog;
    private QueueHandler queueHandler;
    private DismissCallback dismissCallback;

    /**
     * Example: priority 5 is showing and 2 is enqueued; the head is 2, and since 5 > 2, dialog 5
     * is dismissed silently and 2 is shown. If 7 is enqueued instead, the head stays 5 (the
     * current dialog), it is already showing, and nothing changes.
     */
    private void showNext() {
        final PriorityDialog nextPriorityDialog = queue.peek();
        if (nextPriorityDialog == null) {
            Log.i("PriorityDialogQueue", "showDialog: queue is empty!");
            return;
        }
        if (currentDialog == null) {
            currentDialog = nextPriorityDialog;
        } else if (nextPriorityDialog != currentDialog) {
            if (currentDialog.getPriority() > nextPriorityDialog.getPriority()) {
                if (currentDialog != null && currentDialog.getDialog().isShowing()) {
                    // The listener is removed before dismiss so that the displaced dialog neither
                    // fires the callback nor removes itself from the queue.
                    currentDialog.getDialog().setOnDismissListener(null);
                    currentDialog.getDialog().dismiss();
                }
                currentDialog = nextPriorityDialog;
            } else {
                return;
            }
        }

        // A fresh listener is attached on every show, because a displaced dialog had its listener
        // cleared.
        if (!currentDialog.getDialog().isShowing()) {
            currentDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // currentDialog is read when the dismissal fires, not captured at show time.
                    if (dismissCallback != null && currentDialog != null) {
                        dismissCallback.onPriorityDismissed(currentDialog.getPriority());
                    }
                    onDialogDismissed();
                }
            });
            currentDialog.getDialog().show();
        }
    }

    private void onDialogDismissed() {
        if (currentDialog != null) {
            queue.remove(currentDialog);
            currentDialog = null;
        }
        // Removing pending refreshes before posting one collapses several requests into a single
        // showNext.
        queueHandler.removeMessages(1);
        queueHandler.sendEmptyMessage(1);

    }

    /**
     * The comparator orders by ascending priority and treats ties as equal, so dialogs with the
     * same priority come out in no defined order. capacity is only the initial size; the queue
     * grows past it, and a value below 1 makes PriorityQueue throw IllegalArgumentException.
     */
    public PriorityDialogQueue(int capacity) {
        this.queue = new PriorityQueue<>(capacity, new Comparator<PriorityDialog>() {
            @Override
            public int compare(PriorityDialog o1, PriorityDialog o2) {
                if (o1.getPriority() == o2.getPriority()) {
                    return 0;
                }
                return o1.getPriority() < o2.getPriority() ? -1 : 1;
            }
        });
        // QueueHandler binds to the constructing thread's Looper, so the queue must be built on a
        // Looper thread, and showNext always runs there.
        queueHandler = new QueueHandler(this);
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    /**
     * With needRefresh false, the dialog waits in the queue until a later enqueue or dismissal
     * triggers a refresh.
     */
    public void enqueue(PriorityDialog priorityDialog, boolean needRefresh) {
        queue.add(priorityDialog);
        if (needRefresh) {
            queueHandler.removeMessages(1);
            queueHandler.sendEmptyMessage(1);
        }
    }

    public void enqueue(int priority, @NonNull Dialog dialog) {
        enqueue(new PriorityDialog(priority, dialog), true);
    }

    /**
     * Pending refreshes are cancelled first so that none runs against the emptied queue; the
     * current dialog keeps its listener, so its dismissal ends in a refresh that finds the queue
     * empty.
     */
    public void clear() {
        if (queueHandler != null) {
            queueHandler.removeMessages(1);
        }
        if (currentDialog != null) {
            if (currentDialog.getDialog().isShowing()) {
                currentDialog.getDialog().dismiss();
            }
            currentDialog = null;
        }
        queue.clear();
    }

    /**
     * Holds its owner weakly so pending messages do not keep the queue alive; once the owner is
     * collected, messages are dropped.
     */
    private static class QueueHandler extends Handler {

        private WeakReference<PriorityDialogQueue> queueRef;

        public QueueHandler(PriorityDialogQueue queue) {
            queueRef = new WeakReference<>(queue);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                PriorityDialogQueue queue = queueRef.get();
                if (queue != null) {
                    queue.showNext();
                }
            }
        }
    }

    /**
     * Pairs a dialog with its priority; neither value changes after construction, which keeps the
     * queue's ordering valid.
     */
    public static class PriorityDialog {
        private int priority;
        private Dialog dialog;

        public PriorityDialog(int priority, Dialog dialog) {
            this.priority = priority;
            this.dialog = dialog;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public int getPriority() {
            return priority;
        }

        @Override
        public String toString() {
            return "PriorityDialog{" +
                    "priority=" + priority +
                    ", mDialog=" + dialog +
                    '}';
        }
    }

    public interface DismissCallback {
        void onPriorityDismissed(int dialogPriority);
    }
}
