/*
 * Times token expiry for an audio session using two reusable tasks posted to the RTM call handler.
 * The refresh task runs 30 seconds before the TTL ends: it tells the media client the token will
 * expire and reports UserEvent 26 with tokenType 3 and tokenLeftTs 30. The logout task runs at the
 * TTL: it asks the client for a new token, reports the event with tokenType 2 and tokenLeftTs 0,
 * and leaves the channel. Keeping single task instances lets removeCallbacks find and cancel
 * whatever is pending.
 */
package com.umeng.pro;

public class TokenScheduler implements AudioService {
    public static final class TokenTask implements Runnable {

        /**
         * Chooses the branch in run: true for the early warning, false for the expiry path.
         */
        public boolean refresh;
        public String token;
        public AvContext session;

        public TokenTask(boolean refresh, String token, AvContext session) {
            this.refresh = refresh;
            this.token = token;
            this.session = session;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public void run() {
            if (refresh) {
                session.getMediaClient().onTokenPrivilegeWillExpire(token);
                DeviceService reporter = session.getTimerService();
                Event event = new UserEvent(26);
                event.put("token", token);
                event.put("tokenType", Short.valueOf((short) 3));
                event.put("tokenLeftTs", Integer.valueOf(30));
                reporter.notifyEvent(event);
            } else {
                session.getMediaClient().onRequestToken();
                DeviceService reporter = session.getTimerService();
                Event event = new UserEvent(26);
                event.put("token", token);
                event.put("tokenType", Short.valueOf((short) 2));
                event.put("tokenLeftTs", Integer.valueOf(0));
                reporter.notifyEvent(event);
                // Only the expiry path leaves the channel; the early warning keeps the session
                // connected.
                session.getNetworkState().leaveChannel();
            }
        }
    }

    public AvContext session;
    /**
     * Same instance reused across schedules, so removeCallbacks can cancel a previous posting.
     */
    public final TokenScheduler.TokenTask refreshTask;
    public final TokenScheduler.TokenTask logoutTask;

    public TokenScheduler(AvContext session) {
        this.session = session;
        this.refreshTask = new TokenScheduler.TokenTask(true, "", session);
        this.logoutTask = new TokenScheduler.TokenTask(false, "", session);
    }

    @Override
    public void updateToken(String token) {
        // Cancels pending tasks and swaps the token without reposting, so nothing fires until
        // schedule is called again.
        HandlerManager.getRtmCallHandler().removeCallbacks(refreshTask);
        HandlerManager.getRtmCallHandler().removeCallbacks(logoutTask);
        refreshTask.setToken(token);
        logoutTask.setToken(token);
    }

    @Override
    public void cancel() {
        HandlerManager.getRtmCallHandler().removeCallbacks(refreshTask);
        HandlerManager.getRtmCallHandler().removeCallbacks(logoutTask);
    }

    @Override
    public void schedule(String token, int ttl) {
        HandlerManager.getRtmCallHandler().removeCallbacks(refreshTask);
        HandlerManager.getRtmCallHandler().removeCallbacks(logoutTask);
        logoutTask.setToken(token);
        refreshTask.setToken(token);
        // refresh task runs 30 s before the deadline, logout task at the deadline
        HandlerManager.getRtmCallHandler().postDelayed(refreshTask, (ttl - 30) * 1000);
        HandlerManager.getRtmCallHandler().postDelayed(logoutTask, ttl*1000);
    }

}
