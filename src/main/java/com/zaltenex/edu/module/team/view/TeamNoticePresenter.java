/*
 * Receives pushed team notices as JSON from the interactive service, queues them, and shows them
 * one at a time through the attached view. Delayed handler messages drive the cycle: six seconds
 * after a notice is shown, a show-next message dismisses it, and if more are waiting a flush
 * message one second later shows the next. When the landscape slide preference is on, pushes and
 * pending messages empty the queue instead. A view must be attached through accept before anything
 * is queued, because enqueueTeams returns early while the view is null. The queue-handling methods
 * are synchronized on the presenter.
 */
package com.zaltenex.edu.module.team.view;

import android.os.Handler;

import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.interactive.TeamInfo;
import com.zaltenex.interactive.TeamNotices;
import com.umeng.pro.BaseView;
import com.umeng.pro.OrientationChangedEvent;
import com.google.gson.Gson;
import com.umeng.pro.WeakEventHandler;

import java.util.ArrayList;
import java.util.List;

public class TeamNoticePresenter extends BaseView implements TeamPresenter {
    // 用于界面显示的handler消息id
    private static final int WHAT_SHOW_NEXT_TEAM = 100;
    /**
     * Sent 1000 ms after a dismissal while notices remain; handling it shows the next queued
     * notice without adding any.
     */
    private static final int WHAT_FLUSH_TEAM_QUEUE = 200;

    /**
     * Null before accept and after onEnd; while null, nothing is queued or shown.
     */
    private TeamViewApi view;
    private InteractiveListener noticeListener;
    /**
     * Notices waiting for display in arrival order; index 0 is the next one shown.
     */
    private List<TeamInfo> teamQueue = new ArrayList<>();
    private Handler handler;
    private InteractiveService interactiveService;

    public TeamNoticePresenter(InteractiveService interactiveService) {
        // The handler is given this presenter as its target, so handleEvent receives it as object.
        WeakEventHandler<TeamNoticePresenter> messageHandler = new TeamMessageHandler();
        messageHandler.setTarget(this);
        handler = messageHandler;
        this.interactiveService = interactiveService;
        // Registered with the service at the end of the constructor; each push carries a JSON
        // TeamNotices payload.
        noticeListener = new InteractiveListenerAdapter() {
            @Override
            public void onPushNotices(String data) {
                // In landscape slide mode the payload is not parsed, and anything already pending
                // is dropped.
                if (ScreenPrefs.landscapeSlideEnabled) {
                    clearQueue();
                } else {
                    TeamNotices notices = new Gson().fromJson(data, TeamNotices.class);
                    // A null parse result, a null list or an empty list adds nothing.
                    if (notices != null && notices.getNotices() != null) {
                        int noticeSize = notices.getNotices().size();
                        if (noticeSize > 0) {
                            //保存最新20条
                            if (noticeSize > 20) {

                                // Keeps the tail in push order: 25 notices gives subList(5, 25),
                                // which is items 5 to 24, the last 20.
                                List<TeamInfo> list = notices.getNotices().subList(noticeSize - 20, noticeSize);
                                notices.setNotices(list);
                            }
                            // Passing false for flush appends the batch before the attempt to show
                            // one.
                            enqueueTeams(notices.getNotices(), false);
                        }
                    }
                }
            }
        };
        interactiveService.addListener(noticeListener);
    }

    /**
     * Cancels both kinds of pending message along with the items, so no delayed show or flush runs
     * after the clear. Both fields are null-checked because onStart sets them to null.
     */
    private void clearQueue() {
        if (handler != null) {
            handler.removeMessages(WHAT_SHOW_NEXT_TEAM);
            handler.removeMessages(WHAT_FLUSH_TEAM_QUEUE);
        }

        if (teamQueue != null) {
            teamQueue.clear();
        }
    }

    /**
     * Adds nothing; it only shows the head of the queue if no notice is on screen.
     */
    public synchronized void flushQueue() {
        enqueueTeams(null, true);
    }

    /**
     * Runs six seconds after a notice is shown. Any earlier flush is removed before the new one is
     * scheduled, so at most one is pending, and the 1000 ms delay leaves a gap between notices.
     */
    public synchronized void showNextTeam() {
        if (view != null) {
            view.dismissTeam();
            if (teamQueue.size() > 0) {
                handler.removeMessages(WHAT_FLUSH_TEAM_QUEUE);
                handler.sendEmptyMessageDelayed(WHAT_FLUSH_TEAM_QUEUE, 1000);
            }
        }
    }

    /**
     * Static nested class, so it holds no implicit presenter reference; the presenter arrives
     * through setTarget and is passed to handleEvent.
     */
    private static class TeamMessageHandler extends WeakEventHandler<TeamNoticePresenter> {

        @Override
        public void handleEvent(TeamNoticePresenter object, int what) {
            // In landscape slide mode, every message clears the queue instead of acting on its id.
            if (ScreenPrefs.landscapeSlideEnabled) {
                object.clearQueue();
                return;
            }
            if (what == WHAT_SHOW_NEXT_TEAM) {
                object.showNextTeam();
            } else if (what == WHAT_FLUSH_TEAM_QUEUE) {
                object.flushQueue();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        interactiveService.removeListener(noticeListener);
        noticeListener = null;

        clearQueue();

        handler = null;
        teamQueue = null;
    }

    /**
     * Passes the new orientation on, so the view can recompute its popup offsets.
     */
    public void onEvent(OrientationChangedEvent event) {
        if (view != null) {
            view.setScreenOrientation(event.getOrientation());
        }
    }


    @Override
    public void onEnd() {
        // Called from TeamView.destroy; after this, enqueueTeams ignores all input.
        view = null;
    }

    /**
     * Hides the current notice and drops the waiting notices together with their scheduled
     * messages.
     */
    public void clearAll() {
        if (view != null) {
            view.dismissTeam();
        }
        clearQueue();
    }

    @Override
    public void accept(TeamViewApi view) {
        // Called from TeamView.setPresenter.
        this.view = view;
    }

    /**
     * With flush false, list is appended and must not be null; with flush true, list is ignored.
     * If no notice is on screen, the head is removed and shown. Example: three notices arrive
     * while the screen is clear, so the first is shown and two wait; six seconds later it is
     * dismissed, and one second after that the second is shown.
     */
    public synchronized void enqueueTeams(List<TeamInfo> list, boolean flush) {
        if (view == null) {
            return;
        }
        if (!flush) {
            teamQueue.addAll(list);
        }
        if (!view.isTeamShowing()) {
            TeamInfo teamInfo = teamQueue.remove(0);
            view.showTeam(teamInfo);

            // Removing before sending leaves a single show-next timer and restarts the six-second
            // window for the notice just shown.
            handler.removeMessages(WHAT_SHOW_NEXT_TEAM);
            handler.sendEmptyMessageDelayed(WHAT_SHOW_NEXT_TEAM, 6000);
        }
    }
}
