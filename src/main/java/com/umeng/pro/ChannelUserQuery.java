/*
 * Runs page queries for channel users one at a time, with several callbacks allowed per page.
 * Callers put callbacks into pendingCallbacks, keyed by page. queryNextPage sends the oldest
 * queued page through the device manager or the session tracker, whichever is currently usable. A
 * result or timeout completes that page's callbacks and then starts the next page. The channel
 * config hook and a session id mismatch fail every queued callback at once. Methods that change
 * state are synchronized on this object.
 */
package com.umeng.pro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelUserQuery {

    public ChartComponents session;
    public boolean active;
    public boolean enabled;
    /**
     * -1 means no query is in flight. queryNextPage only sends while it is -1, which keeps it to
     * one outstanding request.
     */
    public int currentPage = -1;

    /**
     * LinkedHashMap keeps insertion order, so pages are queried in the order they were first
     * queued.
     */
    public Map<Integer, List<QueryCallback>> pendingCallbacks = new LinkedHashMap<>();

    public ChannelUserQuery(RtcChannelManager channel, ChartComponents session) {
        this.session = session;
        channel.setConfig(this::failAllPending);
        session.getDeviceManager().addListener(this::setActive);
        session.getSessionTracker().addListener(this::setEnabled);
    }

    public synchronized void onTimeout(long[] queryResult) {
        Logger.error("ChannelUserQueryImpl", "handleTimeout: " + Arrays.toString(queryResult)
                        + ", querying page: " + currentPage);
        // A timeout that arrives while nothing is in flight is ignored.
        if (currentPage == -1) {
            return;
        }
        List<QueryCallback> callbacks = pendingCallbacks.remove(currentPage);
        if (callbacks != null) {
            for (QueryCallback callback : callbacks) {
                callback.onFailed(-1);
            }
        }
        currentPage = -1;
        // After the timed-out page fails with -1, the queue moves on to the next page.
        queryNextPage();
    }

    private void sendQuery(int page) {
        long sid = session.getUserSession().duration;
        Logger4.debug("ChannelUserQueryImpl", "doQuery: " + page);
        // The device manager wins when both flags are true. If neither is set, nothing is sent and
        // currentPage stays -1.
        if (active) {
            session.getDeviceManager().setSessionParams(sid, page);
            currentPage = page;
        } else if (enabled) {
            session.getSessionTracker().setSessionParams(sid, page);
            currentPage = page;
        }
    }

    private synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        queryNextPage();
    }

    private void queryNextPage() {
        if (currentPage == -1
                && !pendingCallbacks.isEmpty()
                && (enabled || active)) {
            // The first key in iteration order is the oldest queued page.
            int page = pendingCallbacks.entrySet().iterator().next().getKey();
            sendQuery(page);
        }
    }

    private synchronized void failAllPending() {
        for (List<QueryCallback> pendings : pendingCallbacks.values()) {
            for (QueryCallback callback : pendings) {
                callback.onFailed(-1);
            }
        }
        pendingCallbacks.clear();
        currentPage = -1;
    }

    public synchronized void onResult(long[] result) {
        // Cleared before validation, so even a malformed result frees the in-flight slot.
        currentPage = -1;
        if (result == null || result.length < 4) {
            Logger.error("ChannelUserQueryImpl", "handleResult params invalid: " + Arrays.toString(result));
            return;
        }

        // Result layout is sid, page, total pages, code, then user ids. For example {7, 2, 5, 200,
        // 11, 12} means page 2 of 5 succeeded with ids [11, 12].
        long sid = result[0];
        int pageIdx = (int) result[1];
        int totalPage = (int) result[2];
        int resultCode = (int) result[3];

        Logger4.debug("ChannelUserQueryImpl", "handleResult, sid: " + sid
                        + ",pageIdx: " + pageIdx
                        + ",totalPage: " + totalPage
                        + ",resCode: " + resultCode
                        + ",size: " + (result.length - 4)
        );

        // A sid that differs from the current user session means the reply belongs to an older
        // session, so every queued callback fails.
        if (sid != session.getUserSession().duration) {
            Logger.error("ChannelUserQueryImpl", "sid not equal, result sid: " + sid
                    + ", current sid: " + session.getUserSession().duration);
            failAllPending();
            return;
        }

        List<QueryCallback> pending = pendingCallbacks.remove(pageIdx);
        if (pending == null) {
            Logger.error("ChannelUserQueryImpl", "can not find pending callback for page: " + pageIdx);
            queryNextPage();
            return;
        }
        // Only code 200 counts as success. Any other code is passed unchanged to each onFailed.
        if (resultCode == 200) {
            List<Long> uuids = new ArrayList<>();
            for (int i = 4; i < result.length; i++) {
                uuids.add(result[i]);
            }
            for (QueryCallback callback : pending) {
                callback.onSuccess(pageIdx, totalPage, uuids);
            }
        } else {
            for (QueryCallback callback : pending) {
                callback.onFailed(resultCode);
            }
        }
        queryNextPage();
    }

    private synchronized void setActive(boolean active) {
        this.active = active;
        queryNextPage();
    }

}
