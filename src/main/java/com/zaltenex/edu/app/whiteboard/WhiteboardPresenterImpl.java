/*
 * Drives a WhiteboardDisplay from whiteboard and suite service callbacks and from EventBus events.
 * The display arrives through accept and is cleared by onEnd. Every callback that touches it
 * checks for null, so events that come before accept or after onEnd only update fields or are
 * dropped. Frame callbacks record the latest action in currentState and run syncWhiteboardState,
 * which combines it with teacherActive and pendingShow to choose the posted AppTypeEvent and the
 * background color. loginFailed is set by the error callbacks and gates retryLogin.
 */
package com.zaltenex.edu.app.whiteboard;

import android.graphics.Color;

import com.zaltenex.edu.ErrorCodes;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerAdapter;
import com.zaltenex.whiteboard.WhiteboardService;
import com.umeng.pro.AppTypeEvent;
import com.umeng.pro.BaseView;
import com.umeng.pro.BooleanHolder;
import com.umeng.pro.CodeResult;
import com.umeng.pro.DataHolder;
import com.umeng.pro.EmptyItem;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Flag;
import com.umeng.pro.FlagEvent2;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.Orientation;
import com.umeng.pro.RetryEvent;
import com.umeng.pro.ToggleEvent;

public class WhiteboardPresenterImpl extends BaseView implements WhiteboardPresenter {

    /**
     * Last code from a CodeResult event; the landscape handler reads it to decide whether to post
     * AppType.Other.
     */
    private int currentAppId;
    /**
     * Last action from onGoFrame; 5 and 4 select the non-white background, 5 also marks the
     * teacher active, and 1 may post AppType.Other.
     */
    private int currentState;
    /**
     * Set after an action-5 frame posts AppType.Teacher; the next synced frame with another action
     * posts AppType.Other and clears it.
     */
    private boolean teacherActive = false;
    /**
     * Set only while a view is attached, by a login failure or a state change with action 0;
     * success callbacks and class end clear it.
     */
    private boolean loginFailed = false;
    /**
     * True while the whiteboard is hidden by FlagEvent2; a later synced frame or a shown-panel
     * ToggleEvent shows it again.
     */
    private boolean pendingShow = false;

    private LiveRoomState roomState;

    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    private WhiteboardDisplay view;

    public WhiteboardPresenterImpl(SuiteService suiteService,
            WhiteboardService whiteboardService, LiveRoomState roomState) {
        this.roomState = roomState;

        this.suiteService = suiteService;
        suiteListener = new LiveClassCallbackAdapter() {

            // Class end clears the failure flag and any pending re-show before hiding, so no stale
            // retry or restore carries over.
            @Override public void onClassEnd(int result) {
                resetLoginState();
                if (view != null) {
                    view.hideWhiteboard();
                }
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        whiteboardListener = new WhiteboardListenerAdapter() {

            @Override public void onGoFrame(String jsonPlayList, int action) {
                LiveLog.warn("WhiteboardPresenter", "onGoFrame " + jsonPlayList + "," + action);
                // currentState is stored before syncing because syncWhiteboardState reads it. A
                // frame also clears the failure flag and hides the loading overlay.
                currentState = action;
                syncWhiteboardState();

                if (view != null) {
                    loginFailed = false;
                    view.hideLoading();
                }
            }

            @Override public void onLoginFailed(int result) {
                LiveLog.warn("WhiteboardPresenter", "login whiteboard fail " + result);
                if (view != null) {
                    loginFailed = true;
                    view.showError();
                }
            }

            @Override public void onStateChange(int state, int action) {
                // Action 4 clears the failure flag and hides loading, the same as a frame; action
                // 0 is treated like a login failure. The state argument and any other action are
                // ignored.
                if (action == 4) {
                    if (view != null) {
                        loginFailed = false;
                        view.hideLoading();
                    }
                } else if (action == 0) {
                    if (view != null) {
                        loginFailed = true;
                        view.showError();
                    }
                }
            }

            // Puts the loading overlay back until the next frame or action-4 state change hides
            // it.
            @Override public void onWhiteboardClose() {
                if (view != null) {
                    view.showLoading();
                }
            }
        };

        this.whiteboardService.addListener(whiteboardListener);
    }

    private void setPendingShow(boolean pendingShow) {
        if (this.pendingShow != pendingShow) {
            this.pendingShow = pendingShow;
        }
    }

    private void resetLoginState() {
        loginFailed = false;
        setPendingShow(false);
    }

    /**
     * 同步白板（老师）动作
     *
     */
    private void syncWhiteboardState() {
        // Runs only with a view, when the suite app id equals ErrorCodes.permissionErrorCode and
        // the room state is enabled; otherwise a frame changes nothing beyond currentState.
        if (view == null) {
            return;
        }
        if (suiteService.getAppId() != ErrorCodes.permissionErrorCode) {
            return;
        }
        if (!roomState.isEnabled()) {
            return;
        }

        // 恢复之前隐藏的白板
        if (pendingShow) {
            EventBus.getDefault().post(new EmptyItem());
            view.showWhiteboard();
            setPendingShow(false);
        }

        // Trace: an action-5 frame posts Teacher and sets teacherActive. A following action-1
        // frame first posts Other here and clears the flag, then, if the view is outside the Main
        // slot, posts Other again below.
        if (teacherActive && (currentState != 5)) {
            EventBus.getDefault().post(new AppTypeEvent(AppType.Other));
            teacherActive = false;
        }

        if (currentState == 1) {
            if (view.getAppSlot() != AppSlot.Main) {
                EventBus.getDefault().post(new AppTypeEvent(AppType.Other));
            }
        } else if (currentState == 5) {
            EventBus.getDefault().post(new AppTypeEvent(AppType.Teacher));
            teacherActive = true;
        }

        // 更新白板背景色
        if (currentState == 5 || currentState == 4) {
            view.setBgColor(-12504270);
        } else {
            view.setBgColor(Color.WHITE);
        }

        // Carries teacherActive after this frame's update, for example true right after an
        // action-5 frame.
        EventBus.getDefault().post(new Flag(teacherActive));
    }

    @Override public void onStart() {
        super.onStart();

        suiteService.removeListener(suiteListener);
        suiteListener = null;

        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    /**
     * A code other than permissionErrorCode hides the whiteboard. A matching code shows it unless
     * FlagEvent2 left a re-show pending, in which case it stays hidden.
     */
    public void onEventMainThread(CodeResult codeResult) {
        currentAppId = codeResult.getCode();
        if (view != null) {
            if (codeResult.getCode() == ErrorCodes.permissionErrorCode && !pendingShow) {
                view.showWhiteboard();
            } else {
                view.hideWhiteboard();
            }
        }
    }

    @Override public void onEnd() {
        view = null;
    }

    /**
     * Does nothing unless a failure was recorded, so taps on the display only trigger a login
     * after an error.
     */
    @Override public void retryLogin() {
        if (whiteboardService != null) {
            if (loginFailed) {
                whiteboardService.login();
            }
        }
    }

    @Override public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @Override public void accept(WhiteboardDisplay whiteboardDisplay) {
        this.view = whiteboardDisplay;
    }

    public void onEventMainThread(DataHolder dataHolder) {
        // On switching to landscape, posts AppType.Other only when the last CodeResult matched and
        // no re-show is pending.
        if (dataHolder.getData() == Orientation.Landscape) {
            if (currentAppId == ErrorCodes.permissionErrorCode && !pendingShow) {
                EventBus.getDefault().post(new AppTypeEvent(AppType.Other));
            }
        }
    }

    public void onEventMainThread(RetryEvent event) {
        if (loginFailed) {
            retryLogin();
        }
    }

    public void onEventMainThread(ToggleEvent event) {
        // A shown panel restores a whiteboard hidden by FlagEvent2 if the room state is enabled.
        // Clearing pendingShow first keeps a later sync from showing it a second time.
        if (event.getPanelState().isShown()) {
            if (view != null && pendingShow && roomState.isEnabled()) {
                setPendingShow(false);
                view.showWhiteboard();
                EventBus.getDefault().post(new AppTypeEvent(AppType.Other));
            }
        }
    }

    public void onEventMainThread(BooleanHolder dataHolder) {
        if (view != null) {
            // true hides and false shows the whiteboard directly, without touching pendingShow.
            if (dataHolder.value) {
                view.hideWhiteboard();
            } else {
                view.showWhiteboard();
            }
        }
    }

    public void onEventMainThread(FlagEvent2 event) {
        if (event.flag) {
            if (view != null) {
                // This check is independent of currentState: in the Main slot with suite app id
                // equal to playErrorCode, Teacher is posted even if the block below posts it
                // again.
                if (view.getAppSlot()== AppSlot.Main
                        && suiteService.getAppId() == ErrorCodes.playErrorCode) {
                    EventBus.getDefault().post(new AppTypeEvent(AppType.Teacher));
                }

                // With action 5 the whiteboard is hidden and pendingShow is set. The CodeResult
                // handler then keeps it hidden until a sync or a ToggleEvent restores it.
                if (currentState == 5) {
                    if (view.getAppSlot() == AppSlot.Main) {
                        EventBus.getDefault().post(new AppTypeEvent(AppType.Teacher));
                    }

                    view.hideWhiteboard();
                    // 隐藏白板，稍后恢复显示
                    setPendingShow(true);
                }
            }
        }
    }
}
