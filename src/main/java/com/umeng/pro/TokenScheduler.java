package com.umeng.pro;

public class TokenScheduler implements AudioService {
    /**
     * One reusable task per kind: refresh warns the token manager before expiry, otherwise the
     * token is expired and the user is logged out.
     */
    public static final class TokenTask implements Runnable {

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
            // Both paths report user event 26; refresh sends token type 3 with 30 seconds left,
            // expiry sends type 2 with 0 left.
            if (refresh) {
                session.getTokenManager().tokenWillExpire(token);
                EventReporter reporter = session.getEventReporter();
                ReportEvent event = new UserEvent(26);
                event.params.put("token", token);
                event.putParam("tokenType", Short.valueOf((short) 3));
                event.putParam("tokenLeftTs", Integer.valueOf(30));
                reporter.report(event);
            } else {
                session.getTokenManager().tokenExpired();
                EventReporter reporter = session.getEventReporter();
                ReportEvent event = new UserEvent(26);
                event.params.put("token", token);
                event.putParam("tokenType", Short.valueOf((short) 2));
                event.putParam("tokenLeftTs", Integer.valueOf(0));
                reporter.report(event);
                // Logout comes only after the expiry report has been sent.
                session.getLoginManager().logout();
            }
        }
    }

    public AvContext session;
    /**
     * The same two Runnable instances are always posted, so removeCallbacks can cancel them by
     * identity.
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
        // Pending runs are removed first, so a reschedule never leaves an old deadline queued.
        HandlerManager.getRtmCallHandler().removeCallbacks(refreshTask);
        HandlerManager.getRtmCallHandler().removeCallbacks(logoutTask);
        logoutTask.setToken(token);
        refreshTask.setToken(token);
        // refresh task runs 30 s before the deadline, logout task at the deadline
        HandlerManager.getRtmCallHandler().postDelayed(refreshTask, (ttl - 30) * 1000);
        HandlerManager.getRtmCallHandler().postDelayed(logoutTask, ttl*1000);
    }

}
