package com.umeng.pro;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.interactive.InteractiveService;

/**
 * Presenter of the live room view (mm): holds the room's services and its attached view.
 */
public class LiveRoomPresenter implements ResultCallback<mm> {
    private InteractiveService interactiveService;
    private LiveRoomState liveRoomState;
    private EduLauncher launcher;
    private mm view;

    public LiveRoomPresenter(InteractiveService interactiveService, LiveRoomState liveRoomState, EduLauncher launcher) {
        this.interactiveService = interactiveService;
        this.liveRoomState = liveRoomState;
        this.launcher = launcher;
    }

    @Override
    public void onStart() {
        view = null;
    }

    @Override
    public void accept(mm result) {
        view = result;
    }

    @Override
    public void onEnd() {
        view = null;
    }
}
