/*
 * Chooses what the course view shows from live-class callbacks: on attach it loads the state page
 * when the session is disabled, class end loads the student state page, and class begin or a
 * successful login with a known teacher clears the page. The suite listener is registered in the
 * constructor and removed in onStart; the view is held from accept until onEnd, and page calls are
 * dropped while it is null.
 */
package com.zaltenex.edu.app.course;

import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.umeng.pro.LiveRoomState;

public class CoursePresenterImpl implements CoursePresenter {
    private CourseViewer view;
    private LiveRoomState liveInfo;
    private SuiteService suite;

    private SuiteListener listener;

    public CoursePresenterImpl(LiveRoomState liveInfo, SuiteService suite) {
        this.liveInfo = liveInfo;
        this.suite = suite;

        listener = new LiveClassCallbackAdapter() {
            @Override
            public void onLoginResp(boolean ok, int code, String msg, long reliveId) {
                // A login with teacher uid 0 leaves the page as it is.
                if (ok && CoursePresenterImpl.this.suite.getTeacherUid() != 0) {
                    onTeacherChanged();
                }
            }

            @Override
            public void onClassEnd(int value) {
                showStandbyPage();
            }

            @Override
            public void onClassBegin(long t_cbeg, long t_cend) {
                onTeacherChanged();
            }
        };
        this.suite.addListener(listener);
    }

    private void showDefaultPage() {
        showPage(liveInfo.getStateUrl());
    }

    private void showPage(String url) {
        if (view != null) {
            view.showPage(url);
        }
    }

    private void showStandbyPage() {
        showPage(liveInfo.getStudentStateUrl());
    }

    @Override
    public void onStart() {
        // After this no suite callback changes the page.
        suite.removeListener(listener);
        listener = null;
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(CourseViewer view) {
        this.view = view;

        if (!liveInfo.isEnabled()) {
            showDefaultPage();
        }
    }

    private void onTeacherChanged() {
        clearPage();
    }

    private void clearPage() {
        if (view != null) {
            view.clearPage();
        }
    }
}
