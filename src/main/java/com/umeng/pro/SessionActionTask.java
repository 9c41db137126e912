/*
 * Runnable that applies one action code to a TaskSession. Code 0 stores a new StateMessage as the
 * pending message when the worker's options are enabled, code 1 resets the session, and any other
 * code does nothing.
 */
package com.umeng.pro;

import android.util.SparseBooleanArray;

public class SessionActionTask implements Runnable {
    public final int action;

    public final TaskSession session;

    public SessionActionTask(TaskSession sessionInstance, int action) {
        this.session = sessionInstance;
        this.action = action;
    }

    @Override
    public void run() {
        TaskSession session = this.session;
        int action = this.action;
        // The worker is cast to LbsWorker, so a session holding any other worker type throws
        // ClassCastException here.
        if (action == 0 && ((LbsWorker) session.worker).options.enabled) {
            byte typeCode = (byte) TypeCodes.fromConfig(session.config);
            SparseBooleanArray states = session.states;
            session.pendingMessage = new StateMessage(typeCode, 0, states);
        } else if (action == 1) {
            session.reset();
        }
    }
}
