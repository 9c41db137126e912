/*
 * Cleans up after a failed connection attempt. It closes the attempt and clears it as the
 * manager's active attempt if it still is that attempt. It then removes the attempt from the
 * session's list and notifies the listener with event 1.
 */
package com.umeng.pro;

public class LbsLinkErrorTask implements Runnable {

    public final ConnectAttempt request;

    public LbsLinkErrorTask(ConnectAttempt request) {
        this.request = request;
    }

    @Override
    public void run() {
        // simply remove the request
        ConnectAttempt connectAttempt = request;
        LbsWorker baseLbsLinkManager = connectAttempt.manager;
        // The identity check under the manager lock keeps a newer attempt that replaced this one
        // from being cleared; the attempt is closed in both branches.
        synchronized (baseLbsLinkManager.lock) {
            if (baseLbsLinkManager.activeAttempt == connectAttempt) {
                baseLbsLinkManager.activeAttempt = null;
                connectAttempt.close();
            } else {
                connectAttempt.close();
            }
        }
        LbsWorker.ConnectionSession linkResolutionSessionManager = baseLbsLinkManager.session;
        // The second lock is taken only after the first is released, so the two are never held
        // together here.
        synchronized (linkResolutionSessionManager.attempts) {
            linkResolutionSessionManager.attempts.remove(connectAttempt);
        }
        baseLbsLinkManager.listener.onEvent(1);
        Logger4.debug("tobsdk-net-lbs", "BaseLbsLinkManager.onError " + connectAttempt);
    }
}
