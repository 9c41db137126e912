/*
 * Runnable that, for one ConnectionSession, opens a ConnectAttempt per address in turn using the
 * task's timeout. Only attempts that connect are kept in the session's attempts list.
 */
package com.umeng.pro;

import java.net.InetSocketAddress;
import java.util.ArrayList;

public class SocketConnectTask implements Runnable {
    public final ArrayList addresses;

    public final LbsWorker.ConnectionSession owner;

    public final long timeout;

    public SocketConnectTask(LbsWorker.ConnectionSession owner, ArrayList addresses, long timeout) {
        this.owner = owner;
        this.addresses = addresses;
        this.timeout = timeout;
    }


    @Override
    public void run() {
        LbsWorker.ConnectionSession sessionConnected = this.owner;
        boolean connected;
        // The connected flag is read once under the session's lock. If it is false nothing is
        // tried, and a change made during the loop is not seen.
        synchronized (sessionConnected) {
            connected = sessionConnected.connected;
        }

        if (connected) {
            // The raw list is cast per element, so an entry that is not an InetSocketAddress
            // throws ClassCastException here.
            for (InetSocketAddress address : (ArrayList<InetSocketAddress>) this.addresses) {
                // Each address gets its own new session id built with type byte 9, the same byte
                // that is passed to ConnectAttempt.
                String _session = this.owner.worker.sessionFactory.createSessionId(this.owner.worker.localConfig, (byte) 9, null);
                LbsWorker worker = this.owner.worker;
                ConnectAttempt attempt = new ConnectAttempt(worker.context, worker, worker.handler, worker.listener, (byte) 9, _session, worker.sessionFactory, this.timeout);
                if (attempt.connect(address, null)) {
                    ArrayList<ConnectAttempt> arrayList = this.owner.attempts;
                    // Adds are synchronized on the list object, so other code touching attempts
                    // must lock the same list. Failed attempts are simply dropped.
                    synchronized (arrayList) {
                        this.owner.attempts.add(attempt);
                    }
                }
            }

        }
    }
}
