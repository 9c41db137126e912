/*
 * Runnable bound to one request seq that records that request's timeout in the owning session. It
 * does nothing once the session state is null. Unless the manager's config enables simpleTimeout,
 * it delegates to SessionState.handleTimeout; otherwise it drops the seq from the pending tables
 * and bumps that uri's timeout counter.
 */
package com.umeng.pro;

import android.util.Pair;

public class TimeoutTask implements Runnable {
    public final TaskSession owner;
    public final int seq;

    public TimeoutTask(TaskSession session, int seq) {
        this.owner = session;
        this.seq = seq;
    }

    @Override // java.lang.Runnable
    public void run() {
        SessionState sessionState = this.owner.sessionState;
        if (sessionState == null) {
            return;
        }
        // The cast fails with ClassCastException if the session's manager is not an LbsWorker.
        LbsWorker resolver = (LbsWorker) this.owner.manager;
        if (!resolver.config.simpleTimeout) {
            sessionState.handleTimeout(this.seq);
            return;
        }
        int i = this.seq;
        Logger.info("LinkProtoMapLinkProtoMap", "markTimeout  seq = [" + i + "] ");
        Pair pair = sessionState.pendingRequests.get(i);
        // The seq is cleared from pendingSeqs even when no pending request is found for it.
        sessionState.pendingSeqs.delete(i);
        if (pair != null) {
            sessionState.pendingRequests.remove(i);
            // pair.first holds the uri as an Integer, which keys the counter map.
            SessionState.TimeoutCount timeoutCount = sessionState.uriTimeouts.get(((Integer) pair.first).intValue());
            if (timeoutCount == null) {
                timeoutCount = new SessionState.TimeoutCount();
                sessionState.uriTimeouts.put((Integer) pair.first, timeoutCount);
            }
            // Per-uri timeout counter saturates at 255
            if (timeoutCount.count < 255) {
                timeoutCount.count++;
            }
            // The seq is masked to print unsigned, so -1 logs as 4294967295.
            Logger.warn("LinkProtoMapLinkProtoMap", "#timeout:(uri: " + pair.first + "),seq:" + (i & 0xffffffffL));
        }
    }
}
