/*
 * Holds the live room's interactive service, state and launcher beside the LiveRoomView that hands
 * itself in through accept. The view reference is set by accept and cleared by both onStart and
 * onEnd, so it is non-null only between an accept and the next start or end.
 */
package com.umeng.pro;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.interactive.InteractiveService;

/**
 * Presenter of the live room view (LiveRoomView): holds the room's services and its attached view.
 */
public class LiveRoomPresenter implements ResultCallback<LiveRoomView> {
    private InteractiveService interactiveService;
    private LiveRoomState liveRoomState;
    private EduLauncher launcher;
    private LiveRoomView view;

    public LiveRoomPresenter(InteractiveService interactiveService, LiveRoomState liveRoomState, EduLauncher launcher) {
        this.interactiveService = interactiveService;
        this.liveRoomState = liveRoomState;
        this.launcher = launcher;
    }

    @Override
    public void onStart() {
        // Clearing here means a view must be accepted again after each start.
        view = null;
    }

    @Override
    public void accept(LiveRoomView result) {
        view = result;
    }

    @Override
    public void onEnd() {
        view = null;
    }
}
