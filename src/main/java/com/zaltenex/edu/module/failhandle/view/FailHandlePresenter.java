/*
 * Turns connection, login and classroom failures into dialogs on a FailHandleViewContract. The
 * constructor registers one listener on each of four services. Interactive and suite login
 * failures ask for a retry dialog, whiteboard failures are only logged, and classroom events map
 * reason codes to message or network dialogs. onStart removes and nulls all four listeners and
 * services. After that, only the onEventMainThread methods, which are bus subscribers by
 * greenrobot EventBus naming, still reach the view. The view is set by accept and cleared by
 * onEnd, and every handler checks it first.
 */
package com.zaltenex.edu.module.failhandle.view;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerAdapter;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerAdapter;
import com.zaltenex.whiteboard.WhiteboardService;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BaseView;
import com.umeng.pro.EnterRoomFailedEvent;
import com.umeng.pro.SignalLevelChangedEvent;
import com.umeng.pro.UserBannedEvent;
import com.umeng.pro.SignalLevel;
import com.umeng.pro.MessageSendFailedEvent;

public class FailHandlePresenter extends BaseView implements FailHandlePresenterContract {

    /**
     * Null until accept and again after onEnd. Every handler checks it, so failures that arrive
     * outside that window show nothing.
     */
    protected FailHandleViewContract view;

    private InteractiveService interactiveService;
    private InteractiveListener interactiveListener;
    private SuiteService suiteService;
    private SuiteListener liveClassListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;
    private ClassRoomService classRoomService;
    private ClassRoomListener classRoomListener;

    /**
     * All four services must be non-null, since each gets addListener here and removeListener in
     * onStart.
     */
    public FailHandlePresenter(InteractiveService interactiveService,
                               SuiteService suiteService,
                               WhiteboardService whiteboardService,
                               ClassRoomService classRoomService) {
        this.interactiveService = interactiveService;
        interactiveListener = new InteractiveListenerAdapter() {
            @Override
            public void onLoginResp(boolean success, int result, String msg) {
                if (!success) {
                    if (view != null) {
                        // The result code is appended to the text, so result 401 ends the message
                        // in 401？. Type 2 marks an interactive-login retry.
                        view.showRetryDialog("连接互动失败，是否重试" + result + "？", 2);
                    }
                }
            }
        };
        this.interactiveService.addListener(interactiveListener);

        this.suiteService = suiteService;
        liveClassListener = new LiveClassCallbackAdapter() {
            @Override
            public void onLoginResp(boolean success, int result, String msg, long loginBeginTime) {
                if (!success) {
                    if (view != null) {
                        view.showRetryDialog("连接课堂失败，是否重试" + result + "？", 1);
                    }
                }
            }
        };
        this.suiteService.addListener(liveClassListener);

        this.whiteboardService = whiteboardService;
        whiteboardListener = new WhiteboardListenerAdapter() {
            @Override
            public void onLoginFailed(int errCode) {
                // Whiteboard login failures are only logged, and no dialog is shown.
                LiveLog.error("FailHandlePresenter", "login whiteboard fail " + errCode);
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        this.classRoomService = classRoomService;
        classRoomListener = new ClassRoomListenerAdapter() {
            @Override
            public void onLogin(boolean success, int result, String msg) {
                // result 1018 gets no dialog here
                if (!success && view != null && result != 1018) {
                    // A non-empty server message is shown with the code in brackets, e.g. msg
                    // "busy" with result 5 gives busy(5). Otherwise a fixed login-failure text
                    // carries the code.
                    if (msg != null && !msg.equals("")) {
                        view.showMessageDialog(msg + "(" + result + ")", false);
                    } else {
                        view.showMessageDialog("登录信令失败(" + result + ")", false);
                    }
                }
            }

            @Override
            public void onEnterClassroom(boolean success, boolean switchStream, String message) {
                // switchStream is ignored, and the message goes to the dialog as given.
                if (!success && view != null) {
                    view.showMessageDialog(message, false);
                }
            }

            @Override
            public void onLeaveClassroom(int reason) {
                if (view != null) {
                    // Reason 3 reuses the view's single network dialog, and reasons 1 and 2 show a
                    // one-button dialog. Any other reason shows nothing.
                    if (reason == 3) {
                        view.showNetworkUnstable();
                    } else if (reason == 1) {
                        view.showMessageDialog("您已被移出房间", false);
                    } else if (reason == 2) {
                        view.showMessageDialog("您已被禁止进入该房间", false);
                    }
                }
            }

            @Override
            public void onTokenExpire() {
                if (view != null) {
                    view.showMessageDialog("用户中心token无效或已失效,请退出重新登录", false);
                }
            }

            @Override
            public void onBeKickedOut(String message) {
                LiveLog.warn("FailHandlePresenter", "onBekickOut:" + message);
                if (view != null) {
                    view.showMessageDialog("您已被移出房间（" + message + "）", false);
                }
            }

            @Override
            public void onBeOther(String message) {
                if (view != null) {
                    view.showMessageDialog(message, false);
                }
            }
        };
        this.classRoomService.addListener(classRoomListener);
    }

    /**
     * Detaches and drops all four service listeners, so from here on only bus events reach the
     * view. A second call would dereference the nulled service fields.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.interactiveService.removeListener(interactiveListener);
        interactiveListener = null;
        interactiveService = null;

        this.suiteService.removeListener(liveClassListener);
        liveClassListener = null;
        suiteService = null;

        this.whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
        whiteboardService = null;

        this.classRoomService.removeListener(classRoomListener);
        classRoomListener = null;
        classRoomService = null;
    }

    public void onEventMainThread(MessageSendFailedEvent event) {
        if (view != null) {
            view.showResendDialog(event);
        }
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(FailHandleViewContract failHandleViewContract) {
        this.view = failHandleViewContract;
    }

    public void onEventMainThread(UserBannedEvent flag) {
        if (view != null) {
            // A dialog is shown only when flag.banned is true.
            if (flag.banned) {
                view.showMessageDialog("用户被封禁", false);
            }
        }
    }

    public void onEventMainThread(EnterRoomFailedEvent event) {
        if (view != null) {
            // Types 1, 3, 4 and 7 end in a one-button quit dialog, and 3 and 4 append event.code.
            // Type 2 shows no dialog but posts a very-bad signal level on the bus, and only while
            // a view is attached. Type 6 gets the reenter dialog, and other types are ignored.
            if (event.type == 1) {
                view.showMessageDialog("进入直播间失败", false);
            } else if (event.type == 2) {
                EventBus.getDefault().post(new SignalLevelChangedEvent(SignalLevel.VeryBad));
            } else if (event.type == 3) {
                view.showMessageDialog("SDK鉴权失败(" + event.code + ")", false);
            } else if (event.type == 4) {
                view.showMessageDialog("业务鉴权失败(" + event.code + ")", false);
            } else if (event.type == 7) {
                view.showMessageDialog(event.message, false);
            } else if (event.type == 6) {
                view.showErrorDialog(event.message);
            }
        }
    }

    /**
     * exitable becomes the exit flag: true offers reenter and quit, and false offers only quit.
     */
    public void onEventMainThread(FailMessageEvent failMessageEvent) {
        if (view != null) {
            view.showMessageDialog(failMessageEvent.message, failMessageEvent.exitable);
        }
    }
}
