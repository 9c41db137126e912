/*
 * Hosts a live classroom screen. It initialises the shared EduManager from the launching intent
 * and builds every presenter once. It then attaches and detaches the portrait, landscape, shared
 * and in-room app views as the screen orientation changes. Orientation flows from event-bus
 * requests and the platform's configuration callback into updateScreenOrientation, which swaps the
 * view sets and posts OrientationChangedEvent. Clicked links either open the course shop, or open
 * an external app page while the room moves into picture-in-picture or a floating-window service.
 * Exits end in finish(), which runs release once under the released flag.
 */
package com.zaltenex.edu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.app.AppController;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.camera.view.TeacherCameraPresenter;
import com.zaltenex.edu.app.camera.view.TeacherCameraView;
import com.zaltenex.edu.app.course.CoursePresenterImpl;
import com.zaltenex.edu.app.course.CourseView;
import com.zaltenex.edu.app.deskshare.DeskSharePresenterImpl;
import com.zaltenex.edu.app.deskshare.DeskShareView;
import com.zaltenex.edu.app.preview.PreviewPresenterImpl;
import com.zaltenex.edu.app.preview.PreviewView;
import com.zaltenex.edu.app.whiteboard.WhiteboardPresenterImpl;
import com.zaltenex.edu.app.whiteboard.WhiteboardView;
import com.zaltenex.edu.base.model.LiveEventModel;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.module.actionbar.view.ActionBarPresenterImpl;
import com.zaltenex.edu.module.actionbar.view.ActionBarView;
import com.zaltenex.edu.module.answercard.view.AnswerCardPresenterImpl;
import com.zaltenex.edu.module.broswer.view.BrowserPresenterImpl;
import com.zaltenex.edu.module.broswer.view.BrowserView;
import com.zaltenex.edu.module.discuss.view.DiscussPresenterImpl;
import com.zaltenex.edu.module.discuss.view.DiscussView;
import com.zaltenex.edu.module.discuss.widget.DiscussMarqueeNotice;
import com.zaltenex.edu.module.failhandle.view.FailHandlePresenter;
import com.zaltenex.edu.module.failhandle.view.FailHandleView;
import com.zaltenex.edu.module.floatwindow.FloatWindowDimens;
import com.zaltenex.edu.module.floatwindow.FloatWindowService;
import com.zaltenex.edu.module.gesture.view.GestureController;
import com.zaltenex.edu.module.gesture.view.GestureView;
import com.zaltenex.edu.module.notice.view.NoticePresenterImpl;
import com.zaltenex.edu.module.notice.view.NoticeView;
import com.zaltenex.edu.module.signal.view.SignalPresenterImpl;
import com.zaltenex.edu.module.signal.view.SignalView;
import com.zaltenex.edu.module.slide.view.SlidePresenter2;
import com.zaltenex.edu.module.slide.view.SlideView;
import com.zaltenex.edu.module.tabbar.view.TabBarView;
import com.zaltenex.edu.module.tabbar.view.TabBarViewPresenter;
import com.zaltenex.edu.module.teacherappraise.view.AppraisePresenterImpl;
import com.zaltenex.edu.module.teacherappraise.view.AppraiseViewImpl;
import com.zaltenex.edu.module.teacherinfo.view.TeacherInfoPresenterImpl;
import com.zaltenex.edu.module.teacherinfo.view.TeacherInfoView;
import com.zaltenex.edu.module.team.view.TeamNoticePresenter;
import com.zaltenex.edu.module.team.view.TeamView;
import com.zaltenex.edu.module.textinput.view.TextInputPresenterImpl;
import com.zaltenex.edu.module.textinput.view.TextInputView;
import com.zaltenex.edu.module.title.view.TitlePresenter;
import com.zaltenex.edu.module.title.view.TitleView;
import com.zaltenex.edu.module.toolbar.view.ToolbarPresenterImpl;
import com.zaltenex.edu.module.toolbar.view.ToolbarView;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardEventPresenter;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardGroupView;
import com.zaltenex.edu.module.whiteboardthumb.view.WhiteboardThumbPresenter;
import com.zaltenex.edu.module.whiteboardthumb.view.WhiteboardThumbView;
import com.zaltenex.ghost.utils.FileNameUtils;
import com.zaltenex.ghost.utils.FloatPermissionUtils;
import com.zaltenex.ghost.utils.RomUtils;
import com.zaltenex.ghost.utils.ShareImageUtils;
import com.zaltenex.ghost.utils.ViewUtils;
import com.zaltenex.ghost.widget.base.BaseActivity2;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.im.MessageService;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.config.ScreenOrientationConfig;
import com.zaltenex.liveclass.event.ReferenceEvent;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.view.other.goods.GoodsPanel;
import com.zaltenex.liveclass.view.other.goods.GoodsPresenter;
import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.metrics.MetricsEventBuilder;
import com.zaltenex.whiteboard.WhiteboardService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ReenterClassEvent;
import com.umeng.pro.OrientationAwarePresenterImpl;
import com.umeng.pro.MediaService;
import com.umeng.pro.NoticeModule;
import com.umeng.pro.OrientationVisibilityView;
import com.umeng.pro.AppContextHolder;
import de.greenrobot.event.EventBus;
import com.umeng.pro.AnswerRankModule;
import com.umeng.pro.TextInputResultEvent;
import com.umeng.pro.ClassPageLifecycle;
import com.umeng.pro.TeacherInfoModule;
import com.umeng.pro.Orientation;
import com.umeng.pro.ActivityBarPresenter;
import com.umeng.pro.ComponentType;
import com.umeng.pro.ConversationModule;
import com.umeng.pro.QualityModule;
import com.umeng.pro.LiveMessageHandler;
import com.umeng.pro.ActivityBarView;
import com.umeng.pro.EventListenerSubscriber;
import com.umeng.pro.LiveMessageView;
import com.umeng.pro.LiveAdDialogView;
import com.umeng.pro.ResultCallback;
import com.umeng.pro.LiveRoomClickTrackEvent;
import com.umeng.pro.ClassroomOrientationHolder;
import com.umeng.pro.OpenCourseMallEvent;
import com.umeng.pro.InteractivePresenter;
import com.umeng.pro.BaseView2;
import com.umeng.pro.ViewStateComponent;
import com.umeng.pro.SeckillDialogPresenter;
import com.umeng.pro.GoodsModule;
import com.umeng.pro.ScreenOrientationRequestEvent;
import com.umeng.pro.ConsultationPresenter;
import com.umeng.pro.LiveRoomPresenter;
import com.umeng.pro.SetScreenOrientationEvent;
import com.umeng.pro.EnterPictureInPictureEvent;
import com.umeng.pro.ConsultationView;
import com.umeng.pro.LiveRoomView;
import com.umeng.pro.AdsController;
import com.umeng.pro.AnswerCardComponent;
import com.umeng.pro.OrientationChangedEvent;
import com.umeng.pro.ShareComponentPresenter;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.ShareEvent;
import com.umeng.pro.ShareParams;
import com.umeng.pro.AssistantModule;
import com.umeng.pro.SharePresenter;
import com.umeng.pro.ShareContent;
import com.umeng.pro.WhiteboardModule;
import com.umeng.pro.SignalModule;
import com.umeng.pro.ClassroomMetricTagNames;
import com.umeng.pro.KeepScreenOnHelper;
import com.umeng.pro.AssistPresenter;
import com.umeng.pro.CameraComponent;
import com.umeng.pro.PortraitStatusPresenter;
import com.zaltenex.ghost.event.WeakEventHandler;
import com.umeng.pro.ExitClassConfirmEvent;
import com.umeng.pro.CouponDialogPresenter;
import com.umeng.pro.PortraitStatusView;
import com.umeng.pro.ClassPageLifecycleEvent;
import com.umeng.pro.CouponDialogView;
import com.umeng.pro.SignInPresenter;
import com.umeng.pro.LinkClickEvent;
import com.umeng.pro.SignInDialogView;
import com.umeng.pro.RoomChatModule;
import com.umeng.pro.OpenAppLinkEvent;
import com.umeng.pro.OpenCourseCenterEvent;
import com.umeng.pro.QuitClassEvent;
import com.umeng.pro.DiscussPanelToggleEvent;

/**
 * 课堂页面
 */
public class EduActivity extends BaseActivity2 {

    /**
     * Bridges delayed handler messages to the bound activity. Message code 100 is the only one
     * acted on, and it runs reloadLiveRoom. initActivity schedules that message and release
     * removes it before dropping the handler, so a pending reload does not fire after teardown.
     */
    private static class ActivityHandler extends WeakEventHandler<EduActivity> {

        @Override
        public void handleEvent(EduActivity target, int event) {
            if (event == 100) {
                target.reloadLiveRoom();
            }
        }
    }

    /**
     * Process-wide holder of the launcher, services and components. init3 fills it in initActivity
     * and uninit empties it in release. onCreate checks its initialized flag to see whether it
     * still holds another room.
     */
    private EduManager livePluginHolder = EduManager.INSTANCE;

    /**
     * Keeps the in-room app views by AppType and pushes the orientation to them; attachAppViews
     * fills it and removeAppViews unregisters it.
     */
    private AppController appViewRegistry = new AppController();
    /**
     * Passed to every dialog-style view built here, so the single dismissAllDialogs call before
     * entering picture-in-picture closes all of them together.
     */
    private GroupManager groupManager = new GroupManager();

    /**
     * Starts as None, so the first updateScreenOrientation call with Portrait or Landscape never
     * takes the same-orientation early return and always builds the first view set.
     */
    private Orientation screenOrientation = Orientation.None;

    /**
     * The bound ActivityHandler; release removes its pending reload and then sets it to null.
     */
    private Handler uiHandler;
    /**
     * Seat code from the last LinkClickEvent; openAppUrl turns 1 and 2 into their own seat labels
     * and any other value into a third one.
     */
    private int belongSeat;

    /**
     * True only when init3 succeeded; onPause, onResume, onStart, onStop and onDestroy skip their
     * classroom work otherwise.
     */
    private boolean initialized = false;
    /**
     * Set by the first release call, so release runs once even though both finish() and onDestroy
     * call it; reloadLiveRoom and onConfigurationChanged also return early once it is set.
     */
    private boolean released = false;
    /**
     * Defaults to true, so when the saved orientation does not match the requested one,
     * initActivity logs into the classroom at once instead of scheduling a reload.
     */
    private boolean launchLandscape = true;
    /**
     * Whether entering picture-in-picture posted a DiscussPanelToggleEvent that still waits for
     * its matching reopen event.
     */
    private boolean inPictureInPicture;
    /**
     * Set in onStop and cleared in onResume; leaving picture-in-picture while it is set quits the
     * class.
     */
    private boolean stoppedInBackground;
    private String pendingAppUrl = "";
    /**
     * Hidden while the room is in picture-in-picture and shown again on exit.
     */
    private View floatLayout;
    private LiveEventModel liveEventModel;
    /**
     * Guards startFloatWindow, so only one service start is sent until stopFloatWindow clears it.
     */
    private boolean floatWindowRunning = false;
    /**
     * Set when the user agrees in the overlay-permission dialog; onResume then checks the
     * permission once and clears it.
     */
    private boolean floatWindowPending = false;

    // 竖屏
    private TabBarView tabBarView;
    private DiscussView discussView;
    private NoticeView noticeView; // 公告
    private TeacherInfoView teacherInfoView; // 讲师信息
    private AppraiseViewImpl appraiseView;
    private ToolbarView toolbarView;
    private WhiteboardGroupView whiteboardGroupView;
    private PortraitStatusView statusView;
    // 横屏
    private ActionBarView actionBarView;
    private SlideView slideView;
    private TitleView titleView;
    private WhiteboardThumbView whiteboardThumbView;
    private GestureView gestureView;
    // 课堂应用
    private WhiteboardView whiteboardView;
    private DeskShareView deskShareView;
    private PreviewView previewView;
    private TeacherCameraView teacherCameraView;
    private CourseView courseView;
    // 通用
    private LiveRoomView liveRoomView;
    private ConsultationView consultationView;
    private CouponDialogView couponDialogView;
    private SeckillDialogPresenter seckillDialog;
    private LiveAdDialogView liveAdDialogView;
    private TeamView teamView; // 组队
    private SharePresenter sharePresenter;
    private ActivityBarView activityBarView;
    private LiveMessageView liveMessageView;
    private FailHandleView failHandleView; // 失败异常处理
    private OrientationVisibilityView orientationVisibilityView;
    private SignalView signalView; // 信号
    private BrowserView browserView;
    private SignInDialogView signInView;
    private TextInputView textInputView; // 输入框
    private GoodsPanel goodsPanel; // 课程商城
    // presenter
    private TabBarViewPresenter tabBarViewPresenter;
    private DiscussPresenterImpl discussPresenter;
    private ConsultationPresenter consultationPresenter;
    private TeacherInfoPresenterImpl teacherInfoPresenter;
    private AppraisePresenterImpl appraisePresenter;
    private ToolbarPresenterImpl toolbarPresenter;
    private NoticePresenterImpl noticePresenter;
    private LiveMessageHandler liveMessageHandler;
    private PortraitStatusPresenter viewBinder;
    private WhiteboardEventPresenter whiteboardEventPresenter;
    private TextInputPresenterImpl textInputPresenter; // 输入框
    private ActionBarPresenterImpl actionBarPresenter;
    private WhiteboardThumbPresenter thumbPresenter;
    private TitlePresenter titlePresenter;
    private GestureController gestureController; // 手势
    private LiveRoomPresenter liveRoomPresenter;
    private AssistPresenter assistPresenter;
    private CouponDialogPresenter couponDialogPresenter;
    private InteractivePresenter interactivePresenter;
    private EventListenerSubscriber adSubscriber;
    private TeamNoticePresenter teamNoticePresenter;
    private ShareComponentPresenter shareComponentPresenter;
    private ActivityBarPresenter liveSuitePresenter;
    private SlidePresenter2 slidePresenter2;
    private FailHandlePresenter failHandlePresenter;
    private OrientationAwarePresenterImpl eventPresenter;
    private AnswerCardPresenterImpl answerCardPresenter;
    private SignalPresenterImpl signalPresenter;
    private BrowserPresenterImpl browserPresenter;
    private SignInPresenter signInPresenter;
    private WhiteboardPresenterImpl whiteboardPresenter;
    private DeskSharePresenterImpl deskSharePresenter;
    private PreviewPresenterImpl previewPresenter;
    private TeacherCameraPresenter teacherCameraPresenter;
    private CoursePresenterImpl coursePresenter;
    private GoodsPresenter goodsPresenter;


    /**
     * The handler is bound in the constructor, before onCreate, so initActivity can already
     * schedule the delayed reload through uiHandler.
     */
    public EduActivity() {
        WeakEventHandler<EduActivity> mainEventHandler = new ActivityHandler();
        mainEventHandler.bind(this);
        uiHandler = mainEventHandler;
    }

    /**
     * 退出课堂弹窗提示
     */
    private void showQuitDialog() {
        // The dialog is cancelable and its negative button has no listener, so cancelling keeps
        // the class open; only the positive button runs quitClass.
        Dialog dialog = new Dialog(EduActivity.this, R.style.lc_dialog_fullscreen_dim);
        CommonDialogView.Builder builder =
                new CommonDialogView.Builder(dialog);
        builder.setLayoutId(R.layout.lc_dlg_common_5);
        builder.setMessage2("您是否要退出课堂？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                LiveLog.warn("LC:EduActivity", "did confirm quit class");
                quitClass();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Removes all five app views in one fragment transaction and releases their presenters. Each
     * field is nulled, so a later attachAppViews would build the view again. The registry is
     * unregistered only after the commit.
     */
    private void removeAppViews() {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();
        removeView(whiteboardView, ft);
        whiteboardView = null;
        removePresenter(whiteboardPresenter);
        whiteboardPresenter = null;

        removeView(deskShareView, ft);
        deskShareView = null;
        removePresenter(deskSharePresenter);
        deskSharePresenter = null;

        removeView(previewView, ft);
        previewView = null;
        removePresenter(previewPresenter);
        previewPresenter = null;

        removeView(teacherCameraView, ft);
        teacherCameraView = null;
        removePresenter(teacherCameraPresenter);
        teacherCameraPresenter = null;

        removeView(courseView, ft);
        courseView = null;
        removePresenter(coursePresenter);
        coursePresenter = null;
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved, and the catch keeps teardown going if the commit still throws.
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appViewRegistry.unregister();
    }

    /**
     * Tears down the views built by attachCommonViews together with their presenters, in one
     * transaction. The assist and answer-card presenters, which have no view here, are released as
     * well.
     */
    private void detachPresenterViews() {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();

        removeView(liveRoomView, ft);
        liveRoomView = null;
        removePresenter(liveRoomPresenter);
        liveRoomPresenter = null;

        removePresenter(assistPresenter);
        assistPresenter = null;

        removeView(consultationView, ft);
        consultationView = null;
        removePresenter(consultationPresenter);
        consultationPresenter = null;

        removeView(couponDialogView, ft);
        couponDialogView = null;
        removePresenter(couponDialogPresenter);
        couponDialogPresenter = null;

        removeView(seckillDialog, ft);
        seckillDialog = null;
        removePresenter(interactivePresenter);
        interactivePresenter = null;

        removeView(liveAdDialogView, ft);
        liveAdDialogView = null;
        removePresenter(adSubscriber);
        adSubscriber = null;

        removeView(teamView, ft);
        teamView = null;
        removePresenter(teamNoticePresenter);
        teamNoticePresenter = null;

        removeView(sharePresenter, ft);
        sharePresenter = null;
        removePresenter(shareComponentPresenter);
        shareComponentPresenter = null;

        removeView(activityBarView, ft);
        activityBarView = null;
        removePresenter(liveSuitePresenter);
        liveSuitePresenter = null;

        removeView(liveMessageView, ft);
        liveMessageView = null;
        removePresenter(liveMessageHandler);
        liveMessageHandler = null;

        removeView(failHandleView, ft);
        failHandleView = null;
        removePresenter(failHandlePresenter);
        failHandlePresenter = null;

        removeView(orientationVisibilityView, ft);
        orientationVisibilityView = null;
        removePresenter(eventPresenter);
        eventPresenter = null;

        removePresenter(answerCardPresenter);
        answerCardPresenter = null;

        removeView(signalView, ft);
        signalView = null;
        removePresenter(signalPresenter);
        signalPresenter = null;

        removeView(browserView, ft);
        browserView = null;
        removePresenter(browserPresenter);
        browserPresenter = null;

        removeView(signInView, ft);
        signInView = null;
        removePresenter(signInPresenter);
        signInPresenter = null;

        removeView(textInputView, ft);
        textInputView = null;
        removePresenter(textInputPresenter);
        textInputPresenter = null;

        // The course shop panel and its presenter are closed through their own onFinish rather
        // than through removeView and removePresenter.
        if (goodsPanel != null) {
            goodsPanel.onFinish();
            goodsPanel = null;
        }
        if (goodsPresenter != null) {
            goodsPresenter.onFinish();
            goodsPresenter = null;
        }

        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the analytics model from the launcher. Numeric ids become strings by concatenation,
     * so a room id of 123 is stored as "123". The exam name is concatenated too, so a null name
     * becomes the text "null". Without a launcher only isFullScreen is set.
     */
    private void updateLiveEventModel() {
        EduLauncher launcher = livePluginHolder.getLauncher();
        liveEventModel = new LiveEventModel();
        if (launcher != null) {
            liveEventModel.classID = "" + launcher.getRoomId();
            liveEventModel.className = launcher.getCourseName();
            liveEventModel.CourselessonID = "" + launcher.getLessonId();
            liveEventModel.CourselessonName = launcher.getLessonName();
            liveEventModel.examinationID = "" + launcher.getExamId();
            liveEventModel.examinationName = "" + launcher.getExamName();
        }
        liveEventModel.isFullScreen = screenOrientation == Orientation.Landscape;
    }

    /**
     * The portrait video placeholder and the toolbar fragment container both get
     * AppLayout.videoHeight, so the two have the same height.
     */
    private void initLayout() {
        LiveLog.debug("LC:EduActivity", "initLayout");
        // 竖屏视频区域高度
        ViewUtils.setHeight(findViewById(R.id.lc_p_main_video_ph), AppLayout.videoHeight);
        ViewUtils.setHeight(findViewById(R.id.lc_p_fragment_toolbar), AppLayout.videoHeight);
        // the course shop panel sizes itself by these
        LayoutSizes.init(this);

        floatLayout = findViewById(R.id.float_layout);
    }

    /**
     * Creates every presenter once, before any view exists, and wires each one to the services and
     * components looked up from the holder. The attach methods later hand these presenters to the
     * views. The detach methods release them only when called with destroy true, or from release.
     */
    private void initPresenters() {
        LiveLog.warn("LC:EduActivity", "initPresenters begin");
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();
        MediaService mediaService = livePluginHolder.getMediaService();
        LiveRoomState liveRoomState = livePluginHolder.getCourseService();
        SuiteService suiteService = livePluginHolder.getSuiteService();
        InteractiveService interactiveService = livePluginHolder.getInteractiveService();
        WhiteboardService whiteboardService = livePluginHolder.getWhiteboardService();
        ClassRoomService classRoomService = livePluginHolder.getClassRoomService();
        EduLauncher launcher = livePluginHolder.getLauncher();
        MessageService messageService = livePluginHolder.getMessageService();

        // Components are fetched by ComponentType and cast to the expected class; a component
        // registered under the wrong type fails here with ClassCastException.
        MicComponent micComponent = (MicComponent) livePluginHolder.getComponent(ComponentType.Mic);
        RoomChatModule chatComponent = (RoomChatModule) livePluginHolder.getComponent(ComponentType.RoomChat);
        AssistantModule assistant = (AssistantModule) livePluginHolder.getComponent(ComponentType.Assistant);
        ConversationModule conversation = (ConversationModule) livePluginHolder.getComponent(ComponentType.Conversation);
        NoticeModule notice = (NoticeModule) livePluginHolder.getComponent(ComponentType.Notice);
        CameraComponent cameraComponent = (CameraComponent) livePluginHolder.getComponent(ComponentType.Camera);
        AnswerCardComponent answerCardComponent = (AnswerCardComponent) livePluginHolder.getComponent(ComponentType.AnswerCard);
        ViewStateComponent viewState = (ViewStateComponent) livePluginHolder.getComponent(ComponentType.ViewState);
        WhiteboardModule whiteboard = (WhiteboardModule) livePluginHolder.getComponent(ComponentType.Whiteboard);
        SignalModule signalComponent = (SignalModule) livePluginHolder.getComponent(ComponentType.Signal);
        GoodsModule goodsComponent = (GoodsModule) livePluginHolder.getComponent(ComponentType.Goods);
        QualityModule qualityModule = (QualityModule) livePluginHolder.getComponent(ComponentType.Quality);
        AdsController adsController = (AdsController) livePluginHolder.getComponent(ComponentType.Ad);
        ShareComponent shareComponent = (ShareComponent) livePluginHolder.getComponent(ComponentType.Share);
        AnswerRankModule rankComponent = (AnswerRankModule) livePluginHolder.getComponent(ComponentType.Rank);
        CoursewareComponent coursewareComponent = (CoursewareComponent) livePluginHolder.getComponent(ComponentType.Courseware);
        TeacherInfoModule teacherInfoComponent = (TeacherInfoModule) livePluginHolder.getComponent(ComponentType.TeacherInfo);
        // The teacher-info component is enabled from the launcher's float flag before the
        // presenters that take it are built.
        teacherInfoComponent.setEnabled(livePluginHolder.getLauncher().isEnableFloat());
        tabBarViewPresenter = new TabBarViewPresenter(liveRoomState, viewState, chatComponent, teacherInfoComponent, notice);
        discussPresenter = new DiscussPresenterImpl(launcher, chatComponent, viewState, suiteService, interactiveService, goodsComponent, assistant);
        consultationPresenter = new ConsultationPresenter(this, launcher, assistant, conversation, viewState);
        teacherInfoPresenter = new TeacherInfoPresenterImpl(launcher, teacherInfoComponent, viewState);
        appraisePresenter = new AppraisePresenterImpl();
        toolbarPresenter = new ToolbarPresenterImpl(signalComponent, liveRoomState);
        noticePresenter = new NoticePresenterImpl(notice, viewState);

        liveMessageHandler = new LiveMessageHandler();

        viewBinder = new PortraitStatusPresenter();
        whiteboardEventPresenter = new WhiteboardEventPresenter();
        textInputPresenter = new TextInputPresenterImpl(messageService);
        actionBarPresenter = new ActionBarPresenterImpl();
        thumbPresenter = new com.zaltenex.edu.module.whiteboardthumb.view.ThumbPresenter(suiteService, whiteboardService);
        titlePresenter = new TitlePresenter(liveRoomState, notice, signalComponent, assistant, coursewareComponent, launcher);
        gestureController = new GestureController(this);
        liveRoomPresenter = new LiveRoomPresenter(interactiveService, liveRoomState, launcher);
        assistPresenter = new AssistPresenter(suiteService, launcher, this, groupManager);
        couponDialogPresenter = new CouponDialogPresenter(suiteService, launcher, liveRoomState);
        interactivePresenter = new InteractivePresenter(interactiveService, launcher);
        adSubscriber = new EventListenerSubscriber(adsController, launcher.getAppId());
        teamNoticePresenter = new TeamNoticePresenter(interactiveService);
        shareComponentPresenter = new ShareComponentPresenter(shareComponent);
        liveSuitePresenter = new ActivityBarPresenter(suiteService, notice, goodsComponent);
        slidePresenter2 = new SlidePresenter2(livePluginHolder.getLauncher(), chatComponent, suiteService, assistant);
        failHandlePresenter = new FailHandlePresenter(interactiveService, suiteService, whiteboardService, classRoomService);
        eventPresenter = new OrientationAwarePresenterImpl();
        // The answer-card presenter gets the portrait bottom view container directly, not a
        // fragment slot.
        ViewGroup source = findViewById(R.id.lc_p_liveclass_bottom_view);
        answerCardPresenter = new AnswerCardPresenterImpl(answerCardComponent, rankComponent, source, launcher.getAppUsername());
        signalPresenter = new SignalPresenterImpl();
        browserPresenter = new BrowserPresenterImpl();
        signInPresenter = new SignInPresenter(interactiveService, launcher.getAppUsername());

        whiteboardPresenter = new WhiteboardPresenterImpl(suiteService, whiteboardService, liveRoomState);
        deskSharePresenter = new DeskSharePresenterImpl(suiteService);
        previewPresenter = new PreviewPresenterImpl(liveRoomState, cameraComponent, mediaService);
        teacherCameraPresenter = new TeacherCameraPresenter(mediaService, liveRoomState, suiteService);
        coursePresenter = new CoursePresenterImpl(liveRoomState, suiteService);
        // the course shop's goods sessions come from the older classroom SDK's suite service, which
        // this room does not log in to: it reports none (see README)
        goodsPresenter = new GoodsPresenter(new com.zaltenex.edusdk.SuiteService(), launcher);

        ft.commit();

        LiveLog.warn("LC:EduActivity", "initPresenters end");
    }

    /**
     * createTime is taken before init3, so the time spent initialising counts toward the reload
     * delay chosen below.
     */
    private void initActivity() {
        stoppedInBackground = false;
        inPictureInPicture = false;
        long createTime = System.currentTimeMillis();
        initialized = livePluginHolder.init3(this, getIntent());
        // A failed init finishes the activity and clears the stack. initialized stays false, so
        // every lifecycle callback skips its classroom work.
        if (!initialized) {
            finish();
            ActivityStack.clear();
            return;
        }
        LiveLog.warn("LC:EduActivity", "onCreate");

        // Registering before the presenters and views are built means events posted during setup
        // already reach the onEventMainThread handlers here.
        EventBus.getDefault().register(this);

        initLayout();
        initPresenters();

        // 恢复屏幕方向
        Orientation lastOrientation = ScreenPrefs.getScreenOrientation(this);
        // If the saved orientation differs from what the activity currently requests, only the
        // request is changed here and launchLandscape keeps its default true. Otherwise the views
        // are switched at once, and the shared and app views are attached only for a landscape
        // start.
        if (!isOrientationMatched(lastOrientation, getRequestedOrientation())) {
            setScreenOrientation(lastOrientation);
        } else {
            launchLandscape = lastOrientation == Orientation.Landscape;
            updateScreenOrientation(lastOrientation, launchLandscape);
        }

        KeepScreenOnHelper.enable(this);

        // 打开界面
        if (!launchLandscape) {
            // 竖屏界面
            if (courseView == null) {
                ViewGroup source = findViewById(R.id.lc_liveclass_apps);
                courseView = new CourseView(this);
                courseView.setPresenter(coursePresenter);
                source.addView(courseView);
                appViewRegistry.addView(AppType.Course, courseView);
                appViewRegistry.setScreenOrientation(screenOrientation);
            }

            // If init took more than 1000 ms, the reload is posted after 1100 ms, otherwise after
            // 600 ms. For example, an init of 1200 ms gives 1100 ms, and one of 300 ms gives 600
            // ms. removeMessages runs first, so only one reload is ever pending.
            final long startTime = 1000;
            if (System.currentTimeMillis() - createTime > startTime) {
                uiHandler.removeMessages(100);
                uiHandler.sendEmptyMessageDelayed(100, startTime + 100);
            } else {
                uiHandler.removeMessages(100);
                uiHandler.sendEmptyMessageDelayed(100, startTime - 400);
            }
        } else {
            // 横屏直接登录课堂
            livePluginHolder.loginClassRoomService();
        }

        // Built last, so the model sees the orientation just applied; until then liveEventModel is
        // null.
        updateLiveEventModel();
    }

    private void quitClass() {
        LiveLog.warn("LC:EduActivity", "quitClass");
        // The click is tracked before finish(), because finish() runs release, which uninitialises
        // the holder that trackLiveEvent reads the plugin from.
        trackLiveEvent("LiveRoomClick",
                getString(R.string.event_belong_seat_live),
                getString(R.string.event_button_live_exit),
                null);
        finish();
        ActivityStack.clear();
    }

    /**
     * Teardown that runs once: whichever of finish() and onDestroy calls it second returns at
     * once.
     */
    private void release() {
        LiveLog.warn("LC:EduActivity", "try release");
        if (released) {
            return;
        }
        released = true;

        // Pairs with the DiscussPanelToggleEvent(false, true) posted when picture-in-picture is entered. It is only
        // posted if that entry actually posted one.
        if (inPictureInPicture) {
            EventBus.getDefault().post(new DiscussPanelToggleEvent(true, true));
            inPictureInPicture = false;
        }

        // The floating window is stopped only when overlay permission is missing. With permission,
        // a running window is left running after the activity ends, which openAppUrl relies on
        // when it starts the window and then quits.
        if (!FloatPermissionUtils.hasPermission(this) && floatWindowRunning) {
            stopFloatWindow();
        }

        LiveLog.warn("LC:EduActivity", "do release");
        // Removing the pending reload before dropping the handler keeps reloadLiveRoom from
        // running against released views.
        uiHandler.removeMessages(100);
        uiHandler = null;

        // Unregistering before the views are torn down means no event handler here runs on
        // half-destroyed state.
        EventBus.getDefault().unregister(this);
        KeepScreenOnHelper.disable(this);
        if (whiteboardThumbView != null) {
            whiteboardThumbView.clearThumbs();
        }
        groupManager.clearAll();

        ScreenPrefs.resetFlags();
        // Portrait and landscape views are detached with destroy true, so their presenters are
        // released too, followed by the shared views and the app views. The holder is
        // uninitialised only after every presenter is gone.
        detachPortraitViews(true);
        detachLandscapeViews(true);
        detachPresenterViews();
        removeAppViews();

        livePluginHolder.uninit();

        // These references go last; after this, only the released checks keep later calls from
        // touching them.
        groupManager = null;
        appViewRegistry = null;
        screenOrientation = null;
    }

    /**
     * Not cancelable, so the user must pick a button. Agreeing sets floatWindowPending and starts
     * the floating-window service. onResume later opens the pending link or stops the service,
     * depending on whether permission was actually granted.
     */
    private void showFloatWindowPermissionDialog() {
        Dialog dialog = new Dialog(this, R.style.lc_dialog_fullscreen_dim);
        CommonDialogView.Builder builder =
                new CommonDialogView.Builder(dialog);
        builder.setLayoutId(R.layout.lc_dlg_common_5);
        builder.setMessage2("是否前往开启悬浮窗权限？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                floatWindowPending = true;
                FloatWindowDimens.init(getApplicationContext());
                startFloatWindow();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The service gets the launcher under KEY_LAUNCHER. floatWindowRunning makes repeated calls,
     * such as the dialog's start followed by openAppUrl's, send only one start.
     */
    private void startFloatWindow() {
        if (!floatWindowRunning) {
            floatWindowRunning = true;
            Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
            intent.putExtra("KEY_LAUNCHER", livePluginHolder.getLauncher());
            intent.setAction("action_service_type");
            startService(intent);
        }
    }

    /**
     * Runs unconditionally: it clears the flag and sends a stop even if nothing was started, which
     * is how onCreate closes a floating window left over from an earlier room.
     */
    private void stopFloatWindow() {
        floatWindowRunning = false;
        Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
        intent.setAction("action_stop_service_type");
        stopService(intent);
    }

    /**
     * Each landscape view is created only when its field is null, and needCommit skips the commit
     * when all of them already exist. The action bar and title fragments start hidden, while the
     * thumbnail strip and the slide fragment show at once. The gesture view is not added to the
     * transaction; it only gets its presenter.
     */
    private void attachLandscapeViews() {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();
        boolean needCommit = false;
        if (actionBarView == null) {
            actionBarView = new ActionBarView();
            actionBarView.setPresenter(actionBarPresenter);
            ft.hide(actionBarView);
            ft.add(R.id.lc_liveclass_landscape_action_bar, actionBarView);
            needCommit = true;
        }

        if (whiteboardThumbView == null) {
            whiteboardThumbView = new WhiteboardThumbView();
            whiteboardThumbView.setPresenter(thumbPresenter);
            ft.add(R.id.lc_liveclass_landscape_top, whiteboardThumbView);
            needCommit = true;
        }

        if (titleView == null) {
            titleView = new TitleView();
            titleView.setGroup(groupManager);
            titleView.setPresenter(titlePresenter);
            ft.hide(titleView);
            ft.add(R.id.lc_liveclass_landscape_top, titleView);
            needCommit = true;
        }

        if (slideView == null) {
            slideView = new SlideView();
            slideView.setPresenter(slidePresenter2);
            ft.add(R.id.lc_l_side_fragment, slideView);
            needCommit = true;
        }

        if (gestureView == null) {
            gestureView = new GestureView(this);
            gestureView.setPresenter(gestureController);
            needCommit = true;
        }

        if (needCommit) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Every shared view is null-guarded, so calls from both updateScreenOrientation and
     * reloadLiveRoom create each view at most once until detachPresenterViews clears it.
     * Dialog-style views get groupManager so they can be dismissed together.
     */
    private void attachCommonViews() {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();

        if (liveRoomView == null) {
            liveRoomView = new LiveRoomView(this, groupManager);
            liveRoomView.setPresenter(liveRoomPresenter);
        }

        if (consultationView == null) {
            consultationView = new ConsultationView(this, groupManager, livePluginHolder.getLauncher().isEnableLive());
            consultationView.setPresenter(consultationPresenter);
        }

        if (couponDialogView == null) {
            couponDialogView = new CouponDialogView(this, groupManager);
            couponDialogView.setPresenter(couponDialogPresenter);
        }

        if (seckillDialog == null) {
            seckillDialog = new SeckillDialogPresenter(this, groupManager);
            seckillDialog.setPresenter(interactivePresenter);
        }

        if (liveAdDialogView == null) {
            liveAdDialogView = new LiveAdDialogView(this, groupManager);
            liveAdDialogView.setPresenter(adSubscriber);
        }

        if (teamView == null) {
            teamView = new TeamView(this);
            teamView.setPresenter(teamNoticePresenter);
        }

        if (sharePresenter == null) {
            sharePresenter = new SharePresenter(this, groupManager);
            sharePresenter.setPresenter(shareComponentPresenter);
        }

        // The activity bar wraps views already in the layout rather than a fragment, and is always
        // built with the portrait orientation.
        if (activityBarView == null) {
            View btnCoupon = findViewById(R.id.lc_p_btn_coupon);
            View btnWechat = findViewById(R.id.lc_btn_wx);
            View couponIcon = findViewById(R.id.lc_icon_view);
            TextView btnGoods = findViewById(R.id.lc_btn_goods);
            View moveNoticeLayout = findViewById(R.id.lc_move_notice_layout);
            DiscussMarqueeNotice marqueeNotice = findViewById(R.id.lc_marquee_notice);
            activityBarView = new ActivityBarView(
                    Orientation.Portrait,
                    couponIcon,
                    btnCoupon, btnWechat,
                    moveNoticeLayout,
                    marqueeNotice,
                    btnGoods);
            activityBarView.setPresenter(liveSuitePresenter);
        }

        if (liveMessageView == null) {
            liveMessageView = new LiveMessageView(this, groupManager);
            liveMessageView.setPresenter(liveMessageHandler);
        }

        if (failHandleView == null) {
            failHandleView = new FailHandleView(this);
            failHandleView.setPresenter(failHandlePresenter);
        }

        if (orientationVisibilityView == null) {
            View view = findViewById(R.id.lc_p_bottom_bg);
            orientationVisibilityView = new OrientationVisibilityView(view);
            orientationVisibilityView.setPresenter(eventPresenter);
        }

        if (signalView == null) {
            signalView = new SignalView(this);
            signalView.setPresenter(signalPresenter);
        }

        if (browserView == null) {
            browserView = new BrowserView(this);
            browserView.setPresenter(browserPresenter);
        }

        if (goodsPanel == null) {
            goodsPanel = new GoodsPanel(this, groupManager);
            goodsPanel.attachPresenter(goodsPresenter);
        }

        if (signInView == null) {
            signInView = new SignInDialogView(this, groupManager);
            signInView.setPresenter(signInPresenter);
        }

        if (textInputView == null) {
            textInputView = new TextInputView(this);
            textInputView.setPresenter(textInputPresenter);
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * The tab bar, discussion and notice views are null-guarded and only get their presenter set
     * again when they exist. The remaining views are created on every call. This relies on
     * updateScreenOrientation calling it only after a real switch, when detachPortraitViews has
     * already cleared them.
     */
    private void attachPortraitViews() {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();
        if (tabBarView == null) {
            tabBarView = new TabBarView();
            tabBarView.setPresenter(tabBarViewPresenter);
            ft.add(R.id.lc_p_fragment_tab_bar, tabBarView);
        } else {
            tabBarView.setPresenter(tabBarViewPresenter);
        }

        if (discussView == null) {
            discussView = new DiscussView();
            discussView.setPresenter(discussPresenter);
            // The discussion, notice and teacher-info fragments share one container and are all
            // added hidden.
            ft.add(R.id.lc_p_fragment_discuss_and_consultation, discussView);
            ft.hide(discussView);
        } else {
            discussView.setPresenter(discussPresenter);
        }

        if (noticeView == null) {
            noticeView = new NoticeView();
            noticeView.setPresenter(noticePresenter);
            ft.add(R.id.lc_p_fragment_discuss_and_consultation, noticeView);
            ft.hide(noticeView);
        } else {
            noticeView.setPresenter(noticePresenter);
        }

        teacherInfoView = new TeacherInfoView();
        teacherInfoView.setPresenter(teacherInfoPresenter);
        ft.add(R.id.lc_p_fragment_discuss_and_consultation, teacherInfoView);
        ft.hide(teacherInfoView);

        appraiseView = new AppraiseViewImpl(this, groupManager);
        appraiseView.setPresenter(appraisePresenter);
        toolbarView = new ToolbarView();
        toolbarView.setPresenter(toolbarPresenter);
        ft.add(R.id.lc_p_fragment_toolbar, toolbarView);

        statusView = new PortraitStatusView(this, groupManager);
        statusView.setPresenter(viewBinder);
        whiteboardGroupView = new WhiteboardGroupView(this, groupManager);
        whiteboardGroupView.setPresenter(whiteboardEventPresenter);

        ft.commitAllowingStateLoss();
    }

    /**
     * Returns the plugin's result, or -1 when no plugin is registered.
     */
    public final int openCourseCenter() {
        EduPlugin livePlugin = livePluginHolder.getLivePlugin();
        if (livePlugin == null) {
            return -1;
        }
        int result = livePlugin.onOpenCourseCenter(this);
        LiveLog.warn("LC:EduActivity", "onOpenCourseCenter result: " + result);
        return result;
    }

    @Override
    public void finish() {
        // release runs before super.finish(), so every exit path, a failed init included, tears
        // down the classroom state.
        release();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the consultation view and only while it is showing; otherwise they
        // are dropped.
        if (consultationView != null && consultationView.isShowing()) {
            consultationView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the room directly; it asks for confirmation first.
        LiveLog.warn("LC:EduActivity", "onBackPressed");
        showQuitDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception is logged and swallowed, including an IllegalArgumentException from
        // mapping the orientation name in updateScreenOrientation.
        try {
            super.onConfigurationChanged(newConfig);
            if (released) {
                return;
            }

            LiveLog.debug("LC:EduActivity", "onConfigurationChanged " + newConfig.orientation);

            // Sizes are recomputed before the switch, because updateScreenOrientation copies
            // AppLayout sizes into DeviceInfo.
            AppLayout.updateSizes(this);
            Orientation o = Orientation.Portrait;
            // Picture-in-picture counts as landscape, so the room keeps its landscape view set
            // inside the small window.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    || (RomUtils.isPipSupported() && isInPictureInPictureMode())) {
                o = Orientation.Landscape;
            }
            updateScreenOrientation(o, true);
        } catch (Exception e) {
            LiveLog.error("LC:EduActivity", "onConfigurationChanged with exception: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the holder is still initialised from another room, every activity on ActivityStack is
        // finished before this one sets up.
        if (livePluginHolder.initialized) {
            ActivityStack.finishAll();
        }
        AppContextHolder.setup(this);

        // Dropping the saved fragments means the framework recreates none of them. This activity
        // keeps its fragments in fields that a restore would leave null, and builds them again
        // itself.
        if (savedInstanceState != null) {
            // remove fragment restore: android:fragments
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window neither resizes nor pans when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        setContentView(R.layout.lc_activity_liveclass);
        // 关闭浮窗
        stopFloatWindow();
        initActivity();
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        // release does nothing here if finish() already ran it; the plugin is told of the
        // destruction only for an initialised room.
        super.onDestroy();
        if (initialized) {
            LiveLog.warn("LC:EduActivity", "onDestroy");
            release();
            EduPlugin livePlugin = livePluginHolder.getLivePlugin();
            if (livePlugin != null) {
                livePlugin.onActivityDestroy(EduActivity.this);
            }
        }
    }

    public void onEventMainThread(ScreenOrientationRequestEvent event) {
        // Applies the requested orientation and tracks the button: the full-screen label for
        // landscape, the portrait label otherwise.
        setScreenOrientation(event.getOrientation());
        trackLiveEvent("LiveRoomClick",
                getString(R.string.event_belong_seat_live),
                event.getOrientation() == Orientation.Landscape
                        ? getString(R.string.event_button_live_full)
                        : getString(R.string.event_button_live_protrait), null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new launch intent ends the current room and starts the intent as a fresh activity,
        // whose onCreate sets everything up again.
        super.onNewIntent(intent);
        LiveLog.error("LC:EduActivity", "onNewIntent");
        // 退出当前课堂
        quitClass();
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (initialized) {
            LiveLog.warn("LC:EduActivity", "onPause");
            // The PAUSE lifecycle event is posted only while the room is initialised and not yet
            // released.
            if (!released) {
                EventBus.getDefault().post(new ClassPageLifecycleEvent(ClassPageLifecycle.PAUSE));
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Leaving picture-in-picture while the activity is stopped, that is after onStop with no
        // onResume since, quits the class instead of restoring the layout.
        if (stoppedInBackground && !isInPictureInPictureMode) {
            quitClass();
        } else {
            // ScreenPrefs.landscapeSlideEnabled follows the picture-in-picture state in both
            // directions.
            ScreenPrefs.landscapeSlideEnabled = isInPictureInPictureMode;
            if (isInPictureInPictureMode) {
                floatLayout.setVisibility(View.GONE);
                // inPictureInPicture is true only when the landscape slide view was showing. Only
                // then is the DiscussPanelToggleEvent pair posted on entry and exit.
                inPictureInPicture = ScreenPrefs.isLandscapeShowSlideView(this);
                if (inPictureInPicture) {
                    EventBus.getDefault().post(new DiscussPanelToggleEvent(false, true));
                }
            } else {
                // Exit clears the flag after posting the reopen event, so release does not post it
                // a second time.
                if (inPictureInPicture) {
                    EventBus.getDefault().post(new DiscussPanelToggleEvent(true, true));
                    inPictureInPicture = false;
                }
                floatLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before anything else, so a picture-in-picture exit after resuming is handled as
        // a normal return.
        stoppedInBackground = false;

        if (initialized) {
            LiveLog.warn("LC:EduActivity", "onResume");
            EventBus.getDefault().post(new ClassPageLifecycleEvent(ClassPageLifecycle.RESUME));
            EduPlugin livePlugin = livePluginHolder.getLivePlugin();
            if (livePlugin != null) {
                livePlugin.onActivityResume(EduActivity.this);
            }

            // After the overlay-permission dialog: with permission granted, the pending app link
            // is opened with minimising, which quits the class; without it, the service the dialog
            // started is stopped. The flag is cleared either way, so this runs once.
            if (floatWindowPending && pendingAppUrl.startsWith("app://")) {
                if (FloatPermissionUtils.hasPermission(this)) {  // 检测是否拥有悬浮窗权限
                    openAppUrl(pendingAppUrl, true);
                } else {
                    stopFloatWindow();
                }
                LiveLog.warn("LC:EduActivity", "onResume : " + pendingAppUrl);
                floatWindowPending = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (initialized) {
            // Reports a foreground Environment metric, matched by the background metric in onStop.
            MetricsEventBuilder foreground = MetricsEventBuilder.create();
            foreground.setCategory("Environment");
            foreground.putString(ClassroomMetricTagNames.Environment.name(), "foreground");
            foreground.sendStop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (initialized) {
            // Set here and read by onPictureInPictureModeChanged to decide whether leaving
            // picture-in-picture quits the class.
            stoppedInBackground = true;
            MetricsEventBuilder background = MetricsEventBuilder.create();
            background.setCategory("Environment");
            background.putString(ClassroomMetricTagNames.Environment.name(), "background");
            background.sendStop();
            LiveLog.warn("LC:EduActivity", "onStop");

            if (!released) {
                EventBus.getDefault().post(new ClassPageLifecycleEvent(ClassPageLifecycle.STOP));
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed go to the gesture controller. Once the landscape
        // presenters are destroyed, the controller is null and the touch is reported as unhandled.
        if (gestureController != null) {
            return gestureController.onTouch(event);
        }
        return false;
    }

    /**
     * With destroy false only the views are removed, and the presenters stay for the next
     * attachPortraitViews. With destroy true the presenters are released too.
     */
    private void detachPortraitViews(boolean destroy) {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();

        removeView(tabBarView, ft);
        tabBarView = null;
        if (destroy) {
            removePresenter(tabBarViewPresenter);
            tabBarViewPresenter = null;
        }

        removeView(discussView, ft);
        discussView = null;
        if (destroy) {
            removePresenter(discussPresenter);
            discussPresenter = null;
        }

        removeView(noticeView, ft);
        noticeView = null;
        if (destroy) {
            removePresenter(noticePresenter);
            noticePresenter = null;
        }

        // The consultation presenter has no view here and is released only on destroy;
        // detachPresenterViews later finds the field null and skips it.
        if (destroy) {
            removePresenter(consultationPresenter);
            consultationPresenter = null;
        }

        removeView(teacherInfoView, ft);
        teacherInfoView = null;
        if (destroy) {
            removePresenter(teacherInfoPresenter);
            teacherInfoPresenter = null;
        }

        removeView(appraiseView, ft);
        appraiseView = null;
        if (destroy) {
            removePresenter(appraisePresenter);
            appraisePresenter = null;
        }

        removeView(toolbarView, ft);
        toolbarView = null;
        if (destroy) {
            removePresenter(toolbarPresenter);
            toolbarPresenter = null;
        }

        removeView(statusView, ft);
        statusView = null;
        if (destroy) {
            removePresenter(viewBinder);
            viewBinder = null;
        }

        removeView(whiteboardGroupView, ft);
        whiteboardGroupView = null;
        if (destroy) {
            removePresenter(whiteboardEventPresenter);
            whiteboardEventPresenter = null;
        }

        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared and app views for the current orientation, posts that orientation, then
     * logs into the classroom service. Once released, it does nothing.
     */
    public void reloadLiveRoom() {
        if (released) {
            return;
        }

        attachCommonViews();
        attachAppViews(screenOrientation);
        EventBus.getDefault().post(new OrientationChangedEvent(screenOrientation));
        livePluginHolder.loginClassRoomService();
    }

    /**
     * The same model object is reused: the four event fields are overwritten on every call, while
     * the room ids and isFullScreen carry over. Without a plugin a toast is shown and nothing is
     * sent.
     */
    private void trackLiveEvent(String eventName, String belongSeat, String buttonName, String cardType) {
        EduPlugin livePlugin = livePluginHolder.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return;
        }
        liveEventModel.eventName = eventName;
        liveEventModel.belongSeat = belongSeat;
        liveEventModel.buttonName = buttonName;
        liveEventModel.cardType = cardType;
        livePlugin.onLiveEvent(this, liveEventModel);
    }

    public void onEventMainThread(ExitClassConfirmEvent event) {
        showQuitDialog();
    }

    public void onEventMainThread(OpenCourseCenterEvent event) {
        LiveLog.warn("LC:EduActivity", "OpenCourseCenterEvent");

        // 打开课程中心
        quitClass();
        openCourseCenter();
    }

    public void onEventMainThread(final OpenAppLinkEvent event) {
        EduPlugin livePlugin = livePluginHolder.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URL goes to the plugin as it is, without the refer parameters that openAppUrl
        // appends.
        livePlugin.checkLaunchEnvironment(this, event.url);
    }

    /**
     * Landscape requests landscape. Portrait, None or any other value unlocks
     * ScreenPrefs.orientationLocked and requests portrait. The choice is saved, so initActivity
     * restores it on the next launch. It always returns true.
     */
    private boolean setScreenOrientation(Orientation orientation) {
        LiveLog.warn("LC:EduActivity", "setScreenOrientation " + orientation);
        int requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (orientation != Orientation.Landscape) {
            ScreenPrefs.orientationLocked = false;
            requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(requested);
        ScreenPrefs.setScreenOrientation(this, orientation);
        return true;
    }

    public void onEventMainThread(LinkClickEvent event) {
        // 更新当前点击的链接
        pendingAppUrl = event.url;
        belongSeat = event.belongSeat;
        if (pendingAppUrl.startsWith("app://")) {
            // Where picture-in-picture is supported, the room moves into a 16:9 picture-in-picture
            // window and the link opens without quitting. Elsewhere it needs overlay permission to
            // minimise into the floating window, or it asks for that permission.
            if (RomUtils.isPipSupported()) {
                // 画中画需要切换到竖屏
                if (screenOrientation == Orientation.Landscape) {
                    EventBus.getDefault().post(new ScreenOrientationRequestEvent(Orientation.Portrait));
                }

                PictureInPictureParams mPictureInPictureParams = new PictureInPictureParams.Builder()
                        .setAspectRatio(new Rational(16, 9))
                        .build();

                // Open dialogs and team notices are cleared and the signal indicator is set to
                // very good before the window shrinks.
                groupManager.dismissAllDialogs();
                if (teamNoticePresenter != null) {
                    teamNoticePresenter.clearAll();
                }
                if (signalPresenter != null) {
                    signalPresenter.setSignalVeryGood();
                }

                EventBus.getDefault().post(new EnterPictureInPictureEvent());
                enterPictureInPictureMode(mPictureInPictureParams);
                openAppUrl(pendingAppUrl, false);
            } else if (FloatPermissionUtils.hasPermission(this)) {
                openAppUrl(pendingAppUrl, true);
            } else {
                showFloatWindowPermissionDialog();
            }
        } else if (pendingAppUrl.startsWith("hqclasssdk://open_course_shop")) {
            EventBus.getDefault().post(new OpenCourseMallEvent());
        }
    }

    public void onEventMainThread(TextInputResultEvent event) {}

    /**
     * 打开课程商城
     */
    public void onEventMainThread(OpenCourseMallEvent event) {
        // goodsPanel is created by attachCommonViews, so this expects the shared views to be
        // attached already.
        goodsPanel.showGoods();
    }

    public void onEventMainThread(ShareEvent event) {
        // shareToWechat fills the title and, if missing, the thumbnail before the plugin call.
        shareToWechat(event.getParams());
    }

    /**
     * None, or any other value, never matches, so initActivity then sets the orientation
     * explicitly, which for None means portrait.
     */
    private boolean isOrientationMatched(Orientation orientation, int requested) {
        return (orientation == Orientation.Portrait
                && requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                || (orientation == Orientation.Landscape
                && requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void updateScreenOrientation(Orientation orientation, boolean postEvent) {
        LiveLog.warn("LC:EduActivity", "updateScreenOrientation " + orientation);
        // The same orientation returns early, except that in picture-in-picture the app views get
        // the orientation again.
        if (screenOrientation == orientation) {
            if (RomUtils.isPipSupported() && isInPictureInPictureMode()) {
                appViewRegistry.setScreenOrientation(orientation);
            }
            return;
        }

        // update orientation
        screenOrientation = orientation;

        // The orientation is published three ways: to ClassroomOrientationHolder, to
        // ScreenOrientationConfig by enum name, and as a ReferenceEvent on the second event bus.
        // valueOf throws if ScreenOrientation has no constant with the same name.
        ClassroomOrientationHolder.setOrientation(screenOrientation);
        // the course shop panel lays itself out by the orientation the older room's config and event give
        ScreenOrientationConfig.setOrientation(ScreenOrientation.valueOf(orientation.name()));
        com.zaltenex.ghost.util.EventBus.getDefault()
                .post(new ReferenceEvent(ScreenOrientationConfig.getScreenOrientation()));

        String screenType = "";
        // 竖屏
        if (screenOrientation == Orientation.Portrait) {
            // Landscape views are detached without destroy, so their presenters survive a later
            // switch back; DeviceInfo gets the short side as width and the long side as height.
            detachLandscapeViews(false);
            attachPortraitViews();
            screenType = "portrait";
            DeviceInfo.getInstance().setScreenWidth(AppLayout.shortSide);
            DeviceInfo.getInstance().setScreenHeight(AppLayout.longSide);
        }

        // 横屏
        if (screenOrientation == Orientation.Landscape) {
            // Portrait presenters likewise survive; DeviceInfo gets the landscape width and height
            // from AppLayout.
            detachPortraitViews(false);
            attachLandscapeViews();
            screenType = "landscape";
            DeviceInfo.getInstance().setScreenWidth(AppLayout.landscapeWidth);
            DeviceInfo.getInstance().setScreenHeight(AppLayout.landscapeHeight);
        }

        // The metric carries the screen type, which stays empty, with no views changed, if the
        // orientation is neither Portrait nor Landscape.
        MetricsEventBuilder metricsEventBuilder = MetricsEventBuilder.create();
        metricsEventBuilder.setCategory("Environment");
        metricsEventBuilder.putString(ClassroomMetricTagNames.Environment.name(), screenType);
        metricsEventBuilder.sendStop();

        // update common views
        if (postEvent) {
            // Shared and app views are attached only when postEvent is true; initActivity passes
            // false for a portrait start, so reloadLiveRoom builds them later.
            attachCommonViews();
            attachAppViews(screenOrientation);
            EventBus.getDefault().post(new OrientationChangedEvent(screenOrientation));
        }

        // Null until initActivity reaches updateLiveEventModel, so early orientation changes skip
        // this.
        if (liveEventModel != null) {
            liveEventModel.isFullScreen = screenOrientation == Orientation.Landscape;
        }
    }

    public void onEventMainThread(LiveRoomClickTrackEvent msg) {
        trackLiveEvent(msg.eventName, msg.belongSeat, msg.buttonName, msg.cardType);
    }

    public void onEventMainThread(ReenterClassEvent event) {
        LiveLog.warn("LC:EduActivity", "ReenterClassEvent");

        quitClass();

        // The current room is quit before the launcher is set up again with the event's uid-change
        // flag, sid and sub-sid.
        livePluginHolder.setupLauncher(this, event.isChangeUid(), event.getSid(), event.getSubSid());
    }

    /**
     * All app views are stacked in one container in creation order, and each is registered with
     * its AppType before the registry gets the orientation.
     */
    private void attachAppViews(Orientation orientation) {
        ViewGroup source = findViewById(R.id.lc_liveclass_apps);
        if (whiteboardView == null) {
            whiteboardView = new WhiteboardView(this);
            whiteboardView.setPresenter(whiteboardPresenter);
            // -1 is MATCH_PARENT for both width and height, so the whiteboard fills the container.
            source.addView(whiteboardView, -1, -1);
            appViewRegistry.addView(AppType.Other, whiteboardView);
        }

        if (deskShareView == null) {
            deskShareView = new DeskShareView(this);
            deskShareView.setPresenter(deskSharePresenter);
            source.addView(deskShareView);
            appViewRegistry.addView(AppType.Other, deskShareView);
        }

        if (previewView == null) {
            previewView = new PreviewView(this);
            previewView.setPresenter(previewPresenter);
            source.addView(previewView);
            appViewRegistry.addView(AppType.Student, previewView);
        }

        if (teacherCameraView == null) {
            teacherCameraView = new TeacherCameraView(this);
            teacherCameraView.setAppType(AppType.Teacher);
            teacherCameraView.setPresenter(teacherCameraPresenter);
            source.addView(teacherCameraView);
            appViewRegistry.addView(AppType.Teacher, teacherCameraView);
        }

        // courseView may already exist from a portrait start in initActivity; then it is neither
        // added nor registered a second time.
        if (courseView == null) {
            courseView = new CourseView(this);
            courseView.setPresenter(coursePresenter);
            source.addView(courseView);
            appViewRegistry.addView(AppType.Course, courseView);
        }

        appViewRegistry.setScreenOrientation(orientation);
    }

    public void onEventMainThread(QuitClassEvent event) {
        LiveLog.warn("LC:EduActivity", "QuitClassEvent");
        quitClass();
    }

    public void onEventMainThread(SetScreenOrientationEvent event) {
        // Unlike ScreenOrientationRequestEvent, this sets the orientation without tracking a
        // click.
        setScreenOrientation(event.getOrientation());
    }

    /**
     * Same pattern as detachPortraitViews: views always go, and presenters only when destroy is
     * true, with one commit for all of them.
     */
    private void detachLandscapeViews(boolean destroy) {
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();

        removeView(actionBarView, ft);
        actionBarView = null;
        if (destroy) {
            removePresenter(actionBarPresenter);
            actionBarPresenter = null;
        }

        removeView(whiteboardThumbView, ft);
        whiteboardThumbView = null;
        if (destroy) {
            removePresenter(thumbPresenter);
            thumbPresenter = null;
        }

        removeView(titleView, ft);
        titleView = null;
        if (destroy) {
            removePresenter(titlePresenter);
            titlePresenter = null;
        }

        removeView(slideView, ft);
        slideView = null;
        if (destroy) {
            removePresenter(slidePresenter2);
            slidePresenter2 = null;
        }

        removeView(gestureView, ft);
        gestureView = null;
        if (destroy) {
            removePresenter(gestureController);
            gestureController = null;
        }

        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final long getCourseLessonId() {
        EduLauncher launcher = livePluginHolder.getLauncher();
        // Reads the launcher straight from the holder with no null check.
        return launcher.getLessonId();
    }

    /**
     * 释放视图，Fragment 同时从事务中移除
     *
     * @param view 被移除的View
     * @param ft   事务
     * @return view 不为空时返回 true
     */
    private boolean removeView(BaseView2 view, FragmentTransaction ft) {
        if (view != null) {
            if (view instanceof Fragment) {
                // The fragment leaves the caller's transaction only when that caller commits, but
                // destroy is called at once in both branches.
                ft.remove((Fragment) view);
                view.destroy();
            } else {
                view.destroy();
            }
            return true;
        }
        return false;
    }

    /**
     * 释放 presenter
     *
     * @param presenter 被释放的 presenter
     * @return presenter 不为空时返回 true
     */
    private boolean removePresenter(ResultCallback presenter) {
        if (presenter != null) {
            // Releasing means calling the presenter's onStart(); a null presenter is skipped and
            // false is returned.
            presenter.onStart();
            return true;
        }
        return false;
    }

    /**
     * 使用 LivePlugin 来分享内容
     *
     * @param shareParams 参数
     * @return 处理结果，找不到 LivePlugin 时为 -1
     */
    public final int shareToWechat(ShareParams shareParams) {
        EduPlugin livePlugin = livePluginHolder.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        // The title is set to the launcher's app id before sending.
        shareParams.setTitle(livePluginHolder.getLauncher().getWechatAppId());
        // 外部没有传入图片，就使用内置图片
        if (shareParams.getThumbnail() == null) {
            // Mini-program shares use the bundled raw image bytes; any other content type gets an
            // image generated from the launcher's sid.
            if (shareParams.getListener().getContentType() == ShareContent.ShareContentType.MiniProgram) {
                shareParams.setThumbnail(FileNameUtils.readRawBytes(this, R.raw.lc_class_share));
            } else {
                shareParams.setThumbnail(ShareImageUtils.createShareImage(this, livePluginHolder.getLauncher().getSid()));
            }
        }
        int result = livePlugin.wechatShare(this, shareParams);
        LiveLog.warn("LC:EduActivity", "goWechatShare result: " + result);
        return result;
    }

    /**
     * 使用 LivePlugin 来打开课程中心的某个页面
     *
     * @param action      页面
     * @param minimizeNow 是否开启浮窗并退出当前课堂
     * @return 处理结果，找不到 LivePlugin 时为 -1
     */
    private int openAppUrl(String action, boolean minimizeNow) {
        if (minimizeNow) {
            if (action.startsWith("app://")) {
                startFloatWindow();
                quitClass();
            }
        }

        EduPlugin livePlugin = livePluginHolder.getLivePlugin();
        if (livePlugin == null) {
            return -1;
        }

        long courseLessonId = getCourseLessonId();
        String courseLessonName = livePluginHolder.getLauncher().getLessonName();
        long courseId = livePluginHolder.getLauncher().getRoomId();
        String courseName = livePluginHolder.getLauncher().getCourseName();
        // Seat codes 1 and 2 select their own labels; 0, 3 or any other code selects the third
        // label.
        String seatName = belongSeat == 1 ? "购物袋" : (belongSeat == 2 ? "秒杀闪购" : "走马灯");
        String seatNum = "1";

        // Lesson, class and seat values are appended to the action, each prefixed with "&". Lesson and
        // class names are URL-encoded.
        String newAction = action +
                "&referCourselessonID=" + courseLessonId +
                "&referCourselessonName=" + Uri.encode(courseLessonName) +
                "&referclassID=" + courseId +
                "&referclassName=" + Uri.encode(courseName) +
                "&belongSeat=" + seatName +
                "&belongPage=直播间" +
                "&seatNum=" + seatNum;
        int result = livePlugin.checkLaunchEnvironment(this, newAction);
        LiveLog.warn("LC:EduActivity", "onOpenAppActivity action: " + newAction);
        return result;
    }
}
