/*
 * Decides whether the desk-share panel shows a connecting state or resets. It decides from the
 * suite's app id, login and class-end callbacks, and teacher video events delivered to the
 * EventBus onEventMainThread handlers. accept stores the view and onEnd drops it, and
 * updateForAppId does nothing while no view is held. teacherJoined links the handlers: a ready
 * teacher video suppresses the connecting state until that video leaves.
 */
package com.zaltenex.edu.app.deskshare;

import com.zaltenex.edu.ErrorCodes;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BaseView;
import com.umeng.pro.TeacherVideoReadyEvent;
import com.umeng.pro.TeacherVideoLeftEvent;
import com.umeng.pro.AppTypeEvent;
import com.umeng.pro.CodeResult;

public class DeskSharePresenterImpl extends BaseView implements DeskSharePresenter {
    private SuiteService suite;
    private SuiteListener listener;
    private DeskShareUi view;

    /**
     * Set by a TeacherVideoReadyEvent event whose flag is true and cleared by a TeacherVideoLeftEvent event whose flag is true. While it
     * is set, updateForAppId resets the view instead of showing the connecting state.
     */
    private boolean teacherJoined = false;

    public DeskSharePresenterImpl(SuiteService suite) {
        this.suite = suite;
        listener = new LiveClassCallbackAdapter() {
            @Override
            public void onLoginResp(boolean isSuccess, int checkClassType, String errMsg, long classId) {
                if (isSuccess) {
                    // A successful login takes the suite's current app id through the same
                    // decision as a CodeResult event.
                    updateForAppId(suite.getAppId());
                }
            }

            @Override
            public void onClassEnd(int code) {
                if (view != null) {
                    view.reset();
                }
            }
        };
        this.suite.addListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        suite.removeListener(listener);
        listener = null;
    }

    public void onEventMainThread(CodeResult event) {
        // The event's code is treated as an app id.
        updateForAppId(event.getCode());
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(DeskShareUi view) {
        this.view = view;
    }

    private void updateForAppId(int appId) {
        if (view == null) {
            return;
        }
        // Example: appId equal to playErrorCode with no teacher video ready gives
        // showConnectingState(true). Any other id, or a ready teacher video, resets the view.
        if ((appId == ErrorCodes.joinErrorCode || appId == ErrorCodes.playErrorCode) && !teacherJoined) {
            view.showConnectingState(appId == ErrorCodes.playErrorCode);
        } else {
            view.reset();
        }
    }

    public void onEventMainThread(TeacherVideoLeftEvent event) {
        // Events with the flag cleared, or arriving without a view, leave teacherJoined unchanged.
        if (event.a && view != null) {
            teacherJoined = false;
            int appId = suite.getAppId();
            // Other app ids leave the view as it is rather than resetting it.
            if (appId == ErrorCodes.joinErrorCode || appId == ErrorCodes.playErrorCode) {
                view.showConnectingState(appId == ErrorCodes.playErrorCode);
            }
        }
    }

    public void onEventMainThread(TeacherVideoReadyEvent event) {
        if (event.a) {
            if (view != null) {
                view.reset();
            }
            // The flag is set even without a view, so a later updateForAppId resets instead of
            // showing the connecting state.
            teacherJoined = true;
            // Only joinErrorCode leads to an AppTypeEvent for AppType.Teacher on the default
            // EventBus.
            if (suite.getAppId() == ErrorCodes.joinErrorCode) {
                EventBus.getDefault().post(new AppTypeEvent(AppType.Teacher));
            }
        }
    }
}
