/*
 * Runs one live class screen. onCreate prepares the shared LiveClassManager and then creates a
 * presenter for every screen part. It then builds views for the stored orientation, and each view
 * is attached to its presenter. When the orientation changes, switchOrientation removes the views
 * of the old orientation and builds those of the new one, but it keeps the presenters, so their
 * state carries over. Common overlay views and app panel views are built once, when their field is
 * null, and they persist across switches. EventBus handlers react to lesson events by showing the
 * exit dialog, leaving, or rejoining. release() tears everything down exactly once, guarded by the
 * finishing flag.
 */
package com.zaltenex.liveclass;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SuiteService;
import com.umeng.pro.AppContextHolder;
import com.zaltenex.ghost.common.LifecycleEvent;
import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;
import com.zaltenex.ghost.util.AppIconHelper;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.utils.ViewUtils;
import com.zaltenex.ghost.widget.base.BaseActivity2;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.im.IMService;
import com.zaltenex.liveclass.config.ScreenOrientationConfig;
import com.zaltenex.liveclass.core.ComponentType;
import com.zaltenex.liveclass.component.AdComponent;
import com.zaltenex.liveclass.component.AnswerCardComponent;
import com.zaltenex.liveclass.component.CameraComponent;
import com.zaltenex.liveclass.component.DiscussModeComponent;
import com.zaltenex.liveclass.component.GoodsComponent;
import com.zaltenex.liveclass.component.IMComponent;
import com.zaltenex.liveclass.component.MicComponent;
import com.zaltenex.liveclass.component.NoticeComponent;
import com.zaltenex.liveclass.component.QualityComponent;
import com.zaltenex.liveclass.component.SettingComponent;
import com.zaltenex.liveclass.component.SignalComponent;
import com.zaltenex.liveclass.component.WhiteboardComponent;
import com.zaltenex.liveclass.component.filter.FilterComponent;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.share.ShareInfo2;
import com.zaltenex.liveclass.event.ItemEvent;
import com.zaltenex.liveclass.event.ReferenceEvent;
import com.zaltenex.liveclass.event.TargetEvent;
import com.zaltenex.liveclass.event.lesson.EndEvent;
import com.zaltenex.liveclass.event.lesson.LessonEvent;
import com.zaltenex.liveclass.event.lesson.LessonIdEvent;
import com.zaltenex.liveclass.event.lesson.LessonInfo;
import com.zaltenex.liveclass.event.lesson.PauseEvent;
import com.zaltenex.liveclass.event.lesson.StartEvent;
import com.zaltenex.liveclass.model.event.share.ShareResultEvent;
import com.zaltenex.liveclass.core.receiver.PaySuccessReceiver;
import com.zaltenex.liveclass.api.udb.TokenManager;
import com.zaltenex.liveclass.chat.message.ChatService;
import com.zaltenex.liveclass.classstate.CourseStateManager;
import com.zaltenex.liveclass.media.MediaManager;
import com.zaltenex.liveclass.yy.YYChannelService;
import com.zaltenex.liveclass.model.RoomType;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.view.app.AppManager;
import com.zaltenex.liveclass.view.app.AppType;
import com.zaltenex.liveclass.view.app.camera.LiveAppPresenter;
import com.zaltenex.liveclass.view.app.camera.StudentCameraView;
import com.zaltenex.liveclass.view.app.camera.TeacherCameraView;
import com.zaltenex.liveclass.view.app.camera.TimerAppPresenter;
import com.zaltenex.liveclass.view.app.b.CoursePresenter;
import com.zaltenex.liveclass.view.app.b.CourseView;
import com.zaltenex.liveclass.view.app.c.DeskSharePresenter;
import com.zaltenex.liveclass.view.app.c.DeskShareView;
import com.zaltenex.liveclass.view.app.preview.AppPreviewPresenter;
import com.zaltenex.liveclass.view.app.preview.PreviewView;
import com.zaltenex.liveclass.view.app.webshare.WebSharePresenter;
import com.zaltenex.liveclass.view.app.webshare.WebShareView;
import com.zaltenex.liveclass.view.app.whiteboard.WhiteboardPresenter;
import com.zaltenex.liveclass.view.app.whiteboard.WhiteboardView;
import com.zaltenex.liveclass.view.landscape.actionbar.ActionBarFragment;
import com.zaltenex.liveclass.view.landscape.actionbar.ActionBarPresenter;
import com.zaltenex.liveclass.view.landscape.clarity.ClarityDialog;
import com.zaltenex.liveclass.view.landscape.clarity.LandscapeClosePresenter;
import com.zaltenex.liveclass.view.landscape.danmaku.DanmakuFragment;
import com.zaltenex.liveclass.view.landscape.danmaku.DanmakuPresenter;
import com.zaltenex.liveclass.view.landscape.im.ChatDialog;
import com.zaltenex.liveclass.view.landscape.im.ChatPresenter;
import com.zaltenex.liveclass.view.landscape.setting.SettingPresenter;
import com.zaltenex.liveclass.view.landscape.setting.SettingView;
import com.zaltenex.liveclass.view.landscape.sidebar.HideButtonView;
import com.zaltenex.liveclass.view.landscape.sidebar.SideBarFragment;
import com.zaltenex.liveclass.view.landscape.sidebar.SideBarPresenter;
import com.zaltenex.liveclass.view.landscape.sidebar.SideVisibilityPresenter;
import com.zaltenex.liveclass.view.landscape.title.TitleFragment;
import com.zaltenex.liveclass.view.landscape.title.TitlePresenter;
import com.zaltenex.liveclass.view.landscape.chat.WhiteboardControlFragment;
import com.zaltenex.liveclass.view.landscape.chat.WhiteboardControlPresenter;
import com.zaltenex.liveclass.view.landscape.whiteboardthumb.ThumbFragment;
import com.zaltenex.liveclass.view.landscape.whiteboardthumb.ThumbPresenter;
import com.zaltenex.liveclass.view.other.ad.AdPresenterImpl;
import com.zaltenex.liveclass.view.other.ad.AdViewImpl;
import com.zaltenex.liveclass.view.other.answercard.AnswerCardDialogs;
import com.zaltenex.liveclass.view.other.answercard.AnswerCardPresenter;
import com.zaltenex.liveclass.view.other.classroom.ClassroomPresenter;
import com.zaltenex.liveclass.view.other.classroom.ClassroomView;
import com.zaltenex.liveclass.view.other.coupon.CouponDialog;
import com.zaltenex.liveclass.view.other.coupon.CouponPresenterImpl;
import com.zaltenex.liveclass.view.other.floatbutton.FloatingButton;
import com.zaltenex.liveclass.view.other.floatbutton.FloatingButtonPresenterImpl;
import com.zaltenex.liveclass.view.other.goods.GoodsPanel;
import com.zaltenex.liveclass.view.other.goods.GoodsPresenter;
import com.zaltenex.liveclass.view.other.guide.GuideManager;
import com.zaltenex.liveclass.view.other.guide.GuidePresenter;
import com.zaltenex.liveclass.view.other.network.NetworkStatusPresenter;
import com.zaltenex.liveclass.view.other.network.NetworkStatusView;
import com.zaltenex.liveclass.view.other.orientation.OrientationPresenter;
import com.zaltenex.liveclass.view.other.orientation.OrientationView;
import com.zaltenex.liveclass.view.other.b.PromptPresenterImpl;
import com.zaltenex.liveclass.view.other.b.UrlPromptView;
import com.zaltenex.liveclass.view.other.share.SharePanel;
import com.zaltenex.liveclass.view.other.share.SharePresenter;
import com.zaltenex.liveclass.view.camera.CameraPresenterImpl;
import com.zaltenex.liveclass.view.camera.CameraViewImpl;
import com.zaltenex.liveclass.view.chat.ChatPresenterImpl;
import com.zaltenex.liveclass.view.chat.ConsultationFragment;
import com.zaltenex.liveclass.view.control.ControlFragment;
import com.zaltenex.liveclass.view.control.ControlPresenter;
import com.zaltenex.liveclass.view.countdown.CountdownPresenter;
import com.zaltenex.liveclass.view.portrait.countdown.CountdownView;
import com.zaltenex.liveclass.view.discuss.DiscussFragment;
import com.zaltenex.liveclass.view.discuss.DiscussPresenterImpl;
import com.zaltenex.liveclass.view.notice.NoticePresenter;
import com.zaltenex.liveclass.view.notice.NoticeView;
import com.zaltenex.liveclass.view.orientation.OrientationDialogView;
import com.zaltenex.liveclass.view.orientation.OrientationPresenterImpl;
import com.zaltenex.liveclass.view.quality.QualityDialogView;
import com.zaltenex.liveclass.view.quality.QualityPresenterImpl;
import com.zaltenex.liveclass.view.tabbar.TabBarFragment;
import com.zaltenex.liveclass.view.tabbar.TabBarPresenter;
import com.zaltenex.liveclass.view.textinput.TextInputPresenter;
import com.zaltenex.liveclass.view.textinput.TextInputView;
import com.zaltenex.liveclass.view.toolbar.ToolbarFragment;
import com.zaltenex.liveclass.view.toolbar.ToolbarPresenter;
import com.zaltenex.whiteboard.WhiteboardService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fields come in presenter/view pairs, grouped as portrait, landscape, common and app panels.
 * Presenters are created once in initPresenters and released only in release(). Views are created
 * and dropped by the add/remove methods below.
 */
public class LiveClassActivity extends BaseActivity2 {
  private static final String TAG = "LC:LiveClassActivity";
  /**
   * The shared singleton behind all services and components. It is initialised in onCreate with
   * the launch intent, and release() calls uninit on it as its last step.
   */
  private LiveClassManager appState = LiveClassManager.INSTANCE;
  /**
   * Holds the app panel views registered by AppType in addAppViews and receives every orientation
   * change. The same instance is handed to SideBarPresenter and SideVisibilityPresenter, so both
   * work on the views registered here. It is destroyed at the end of removeAppViews.
   */
  private AppManager appPanelManager = new AppManager();
  /**
   * Passed to the dialog- and panel-like views that take it in their constructors. release() calls
   * clearAll on it before any view is removed.
   */
  private GroupManager overlayManager = new GroupManager();
  /**
   * Starts as None, and switchOrientation is only ever given Portrait or Landscape. So the first
   * call from initOrientation always passes the equality guard and builds views.
   */
  private ScreenOrientation orientation = ScreenOrientation.None;
  /**
   * Set to true once, at the start of release(). After that, release returns at once, PAUSE and
   * STOP lifecycle events are no longer posted, and configuration changes no longer rebuild views.
   */
  private boolean finishing = false;

  /**
   * Portrait pairs. Views exist only while the orientation is Portrait; removePortraitViews nulls
   * them. The presenters are nulled only when it is called with release set to true.
   */
  private TabBarPresenter portraitTabBarPresenter;
  private TabBarFragment portraitTabBarView;
  private DiscussPresenterImpl portraitDiscussPresenter;
  private DiscussFragment portraitDiscussView;
  private ChatPresenterImpl portraitBottomPresenter;
  private ConsultationFragment portraitBottomView;
  private ControlPresenter portraitControlPresenter;
  private ControlFragment portraitControlView;
  private ToolbarPresenter portraitToolbarPresenter;
  private ToolbarFragment portraitToolbarView;
  private NoticePresenter portraitPopupPresenter;
  private NoticeView portraitPopupView;
  private CountdownPresenter portraitMorePresenter;
  private CountdownView portraitMoreView;
  private OrientationPresenterImpl portraitQualityPresenter;
  private OrientationDialogView portraitQualityView;
  private TextInputPresenter portraitSettingPresenter;
  private TextInputView portraitSettingView;
  private QualityPresenterImpl portraitSharePresenter;
  private QualityDialogView portraitShareView;

  /**
   * Landscape pairs, handled the same way as the portrait ones by addLandscapeViews and
   * removeLandscapeViews.
   */
  private ActionBarPresenter landscapeActionPresenter;
  private ActionBarFragment landscapeActionView;
  private WhiteboardControlPresenter landscapeWhiteboardPresenter;
  private WhiteboardControlFragment landscapeWhiteboardView;
  private ThumbPresenter landscapeThumbPresenter;
  private ThumbFragment landscapeThumbView;
  private TitlePresenter landscapeTitlePresenter;
  private TitleFragment landscapeTitleView;
  private SettingPresenter landscapeControlPresenter;
  private SettingView landscapeControlView;
  private ChatPresenter landscapeImPresenter;
  private ChatDialog landscapeImView;
  private DanmakuPresenter landscapeDanmakuPresenter;
  private DanmakuFragment landscapeDanmakuView;
  private LandscapeClosePresenter landscapeSidePresenter;
  private ClarityDialog landscapeSideView;

  /**
   * Common pairs. Each view is created only while its field is null, so it survives orientation
   * switches. Only removeCommonViews, reached from release(), clears them.
   */
  private GoodsPresenter goodsPresenter;
  private GoodsPanel goodsView;
  private CouponPresenterImpl couponPresenter;
  private CouponDialog couponView;
  private AdPresenterImpl adPresenter;
  private AdViewImpl adView;
  private SharePresenter sharePresenter;
  private SharePanel otherGView;
  private FloatingButtonPresenterImpl otherDPresenter;
  private FloatingButton otherDView;
  private SideBarPresenter landscapeSidePanelPresenter;
  private HideButtonView landscapeSidePanelView;
  private SideVisibilityPresenter landscapeSideFragmentPresenter;
  private SideBarFragment landscapeSideFragmentView;
  private CameraPresenterImpl answerCardPresenter;
  private CameraViewImpl answerCardView;
  private ClassroomPresenter otherCPresenter;
  private ClassroomView otherCView;
  private GuidePresenter otherEPresenter;
  private GuideManager otherEView;
  private OrientationPresenter otherFPresenter;
  private OrientationView otherFView;
  private AnswerCardPresenter otherAPresenter;
  private AnswerCardDialogs otherAView;
  private NetworkStatusPresenter otherHPresenter;
  private NetworkStatusView otherHView;

  /**
   * App panel pairs. The views are plain views added to the lc_liveclass_apps container, not
   * fragments. Each is registered with appPanelManager under an AppType.
   */
  private WhiteboardPresenter appFPresenter;
  private WhiteboardView appFView;
  private WebSharePresenter appEPresenter;
  private WebShareView appEView;
  private DeskSharePresenter appCPresenter;
  private DeskShareView appCView;
  private AppPreviewPresenter appDPresenter;
  private PreviewView appDView;
  private LiveAppPresenter teacherAppPresenter;
  private TeacherCameraView teacherAppView;
  private TimerAppPresenter studentAppPresenter;
  private StudentCameraView studentAppView;
  private CoursePresenter coursePresenter;
  private CourseView courseView;

  private PromptPresenterImpl otherBPresenter;
  private UrlPromptView otherBView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so the holder already refers to this activity when the base
    // class and everything after it run.
    AppContextHolder.setup(this);

    // Saved fragments are not restored; all views are rebuilt from scratch
    if (savedInstanceState != null) {
      // This must happen before super.onCreate, because that is where the framework reads this key
      // to recreate fragments. Without it, restored fragments would sit alongside the new ones
      // that addPortraitViews or addLandscapeViews adds to the same containers.
      savedInstanceState.remove("android:fragments");
    }

    super.onCreate(savedInstanceState);
    // Keeps the screen on for the whole class. ADJUST_NOTHING stops the soft keyboard from
    // resizing or panning the layout.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    setContentView(R.layout.lc_activity_liveclass);

    // Must come before initPresenters, since every presenter is built from services and components
    // read out of appState.
    appState.init(this, getIntent());
    LiveLog.info(TAG, "onCreate");

    // The order matters. The layout is sized first. Presenters are created before bindEvents and
    // initOrientation, because the view builders called from initOrientation attach the presenter
    // fields and would otherwise attach null.
    initLayout();
    initPresenters();
    bindEvents();
    initOrientation();
    // Unregistered as the first teardown step in release().
    PaySuccessReceiver.register(this);
    appState.loginIfNeeded();
  }

  @Override protected void onResume() {
    super.onResume();
    // Every resume posts a RESUME event. Pause and stop below post only while the activity is not
    // finishing, so components that are already torn down are not sent them.
    EventBus.getDefault().post(new ItemEvent(LifecycleEvent.RESUME));
  }

  @Override protected void onPause() {
    super.onPause();
    if (!finishing) {
      EventBus.getDefault().post(new ItemEvent(LifecycleEvent.PAUSE));
    }
  }

  @Override protected void onStop() {
    super.onStop();
    if (!finishing) {
      EventBus.getDefault().post(new ItemEvent(LifecycleEvent.STOP));
    }
  }

  @Override protected void onDestroy() {
    // When exit() has already run release(), finishing is true and this second call returns
    // without doing anything.
    super.onDestroy();
    LiveLog.debug(TAG, "onDestroy");
    release();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LiveLog.warn(TAG, "onNewIntent");
    // The current class is fully released and finished before the new intent is started again, so
    // the incoming launch does not reuse this instance's torn-down state.
    exit();
    startActivity(intent);
  }

  @Override public void onBackPressed() {
    LiveLog.debug(TAG, "onBackPressed");
    // Back never leaves directly; it always goes through the confirmation dialog, and only its
    // positive button calls exit().
    showExitDialog();
  }

  @Override public void onConfigurationChanged(Configuration configuration) {
    try {
      super.onConfigurationChanged(configuration);
      // After release() all presenters and views are gone, so rebuilding for a new orientation is
      // skipped.
      if (finishing) {
        return;
      }
      LiveLog.debug(TAG, "onConfigurationChanged " + configuration.orientation);
      // Only ORIENTATION_LANDSCAPE maps to Landscape. Every other configuration value, undefined
      // or square included, maps to Portrait.
      ScreenOrientation value = ScreenOrientation.Portrait;
      if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        value = ScreenOrientation.Landscape;
      }
      // If the value equals the current orientation, switchOrientation returns without rebuilding.
      // So repeated configuration changes with the same orientation, such as a keyboard or size
      // change, cost nothing.
      switchOrientation(value);
    } catch (Exception exception) {
      // Any failure during the rebuild is logged and swallowed rather than propagated out of the
      // configuration callback.
      LiveLog.warn(TAG, "onConfigurationChanged with exception: " + exception.getMessage());
    }
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    // Any touch that reaches the activity unmutes the landscape whiteboard control. The null check
    // covers the time after release(), which clears this presenter. Returning false leaves the
    // event unconsumed.
    if (landscapeWhiteboardPresenter != null) {
      landscapeWhiteboardPresenter.setMuted(false);
    }
    return false;
  }

  private void initLayout() {
    LiveLog.debug(TAG, "initLayout");
    {
      // The video placeholder and the portrait toolbar container both get LayoutSizes.videoHeight,
      // so the toolbar fragment's area matches the video's height.
      ViewUtils.setHeight(this.findViewById(R.id.lc_p_main_video_ph), LayoutSizes.videoHeight);
      ViewUtils.setHeight(this.findViewById(R.id.lc_p_fragment_toolbar), LayoutSizes.videoHeight);
    }
  }

  private void initPresenters() {
    LiveLog.info(TAG, "initPresenters begin");
    // The transaction is opened and committed with nothing added; only plain presenter objects are
    // created here.
    FragmentManager fragment = getFragmentManager();
    FragmentTransaction transaction = fragment.beginTransaction();

    TokenManager authService = appState.getAuthComponent();
    YYChannelService yyService = appState.getYyComponent();
    CourseStateManager courseService = appState.getCourseComponent();
    MediaManager mediaService = appState.getMediaComponent();
    ChatService chatService = appState.getChatComponent();
    SuiteService suiteService = appState.getSuiteService();
    GrowthService growthService = appState.getGrowthService();
    WhiteboardService whiteboardService = appState.getWhiteboardService();
    LiveClassLauncher launcher = appState.getLauncher();

    // Each cast assumes the component registered for that ComponentType is of the cast class; a
    // mismatch throws ClassCastException here. Note that ComponentType.PortraitPage supplies the
    // DiscussModeComponent.
    MicComponent micFeature = (MicComponent) appState.getComponent(ComponentType.Mic);
    IMComponent imFeature = (IMComponent) appState.getComponent(ComponentType.IM);
    NoticeComponent noticeFeature = (NoticeComponent) appState.getComponent(ComponentType.Notice);
    CameraComponent cameraFeature = (CameraComponent) appState.getComponent(ComponentType.Camera);
    AnswerCardComponent answerCardFeature =
        (AnswerCardComponent) appState.getComponent(ComponentType.AnswerCard);
    DiscussModeComponent discussFeature =
        (DiscussModeComponent) appState.getComponent(ComponentType.PortraitPage);
    WhiteboardComponent whiteboardFeature =
        (WhiteboardComponent) appState.getComponent(ComponentType.Whiteboard);
    SignalComponent signalFeature = (SignalComponent) appState.getComponent(ComponentType.Signal);
    SettingComponent settingFeature =
        (SettingComponent) appState.getComponent(ComponentType.Setting);
    GoodsComponent goodsFeature = (GoodsComponent) appState.getComponent(ComponentType.Goods);
    QualityComponent qualityFeature = (QualityComponent) appState.getComponent(ComponentType.Quality);
    AdComponent adService = (AdComponent) appState.getComponent(ComponentType.Ad);
    ShareComponent shareFeature = (ShareComponent) appState.getComponent(ComponentType.Share);
    FilterComponent filterFeature = (FilterComponent) appState.getComponent(ComponentType.Filter);

    // Portrait presenters are created now and kept for the life of the activity. Switching
    // orientation only builds new views around these same objects.
    portraitTabBarPresenter =
        new TabBarPresenter(courseService, imFeature, discussFeature, chatService);
    portraitDiscussPresenter = new DiscussPresenterImpl(courseService, chatService, filterFeature);
    portraitBottomPresenter = new ChatPresenterImpl(launcher, imFeature, discussFeature);
    portraitControlPresenter = new ControlPresenter();
    portraitToolbarPresenter = new ToolbarPresenter(signalFeature, qualityFeature);
    portraitPopupPresenter = new NoticePresenter(noticeFeature);
    answerCardPresenter = new CameraPresenterImpl();
    portraitMorePresenter = new CountdownPresenter();
    portraitQualityPresenter = new OrientationPresenterImpl();
    portraitSettingPresenter = new TextInputPresenter();
    portraitSharePresenter = new QualityPresenterImpl();

    landscapeActionPresenter =
        new ActionBarPresenter(mediaService, courseService, micFeature, imFeature);
    landscapeWhiteboardPresenter =
        new WhiteboardControlPresenter(this, courseService, suiteService, whiteboardService,
            whiteboardFeature);
    landscapeThumbPresenter = new ThumbPresenter(suiteService, whiteboardService);
    landscapeTitlePresenter =
        new TitlePresenter(courseService, cameraFeature, micFeature, signalFeature,
            settingFeature, noticeFeature, goodsFeature);
    landscapeControlPresenter =
        new SettingPresenter(this, cameraFeature, micFeature, qualityFeature);
    landscapeImPresenter = new ChatPresenter(imFeature, launcher);
    landscapeDanmakuPresenter = new DanmakuPresenter(chatService);
    landscapeSidePresenter = new LandscapeClosePresenter();

    goodsPresenter = new GoodsPresenter(suiteService, launcher);
    couponPresenter = new CouponPresenterImpl(suiteService, launcher, courseService);
    // launcher is dereferenced here, so appState must provide a non-null launcher by this point.
    adPresenter = new AdPresenterImpl(adService, launcher.getAppToken());
    sharePresenter = new SharePresenter(shareFeature);
    otherDPresenter = new FloatingButtonPresenterImpl(suiteService);
    // Both side presenters receive the activity's single appPanelManager, the same one that
    // addAppViews fills.
    landscapeSidePanelPresenter = new SideBarPresenter(appPanelManager);
    landscapeSideFragmentPresenter = new SideVisibilityPresenter(appPanelManager);
    otherCPresenter = new ClassroomPresenter(authService, yyService, suiteService);
    otherEPresenter = new GuidePresenter();
    otherFPresenter = new OrientationPresenter();
    otherAPresenter = new AnswerCardPresenter(answerCardFeature);
    otherHPresenter = new NetworkStatusPresenter();
    otherBPresenter = new PromptPresenterImpl();

    // App panel presenters. Their views are built in addAppViews on the first orientation switch.
    appFPresenter = new WhiteboardPresenter(mediaService, suiteService, whiteboardService);
    appEPresenter = new WebSharePresenter(suiteService);
    appCPresenter = new DeskSharePresenter(mediaService, suiteService);
    appDPresenter = new AppPreviewPresenter(courseService, cameraFeature);
    teacherAppPresenter = new LiveAppPresenter(mediaService);
    studentAppPresenter = new TimerAppPresenter(mediaService, courseService, growthService);
    coursePresenter = new CoursePresenter(courseService, suiteService, whiteboardService);

    // Commits the empty transaction opened above.
    transaction.commit();
    LiveLog.info(TAG, "initPresenters end");
  }

  private void bindEvents() {
    // Every subscription below is registered on EventBus with this activity and moved to the main
    // thread with observeOn, so each handler may touch views and fragments directly.
    EventBus.getDefault()
        .observe(TargetEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<TargetEvent>() {
          @Override public void call(TargetEvent event) {
            handle(event);
          }

          public void handle(TargetEvent event) {
            // Only requests the orientation and stores it in the settings. Views are rebuilt only
            // when switchOrientation runs, as it does from onConfigurationChanged.
            applyOrientation(event.getTarget());
          }
        });
    EventBus.getDefault()
        .observe(LessonEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<LessonEvent>() {
          @Override public void call(LessonEvent event) {
            handle(event);
          }

          public void handle(LessonEvent event) {
            // A LessonEvent does not leave by itself; it asks the user through the same dialog as
            // the back button.
            showExitDialog();
          }
        });
    EventBus.getDefault()
        .observe(EndEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<EndEvent>() {
          @Override public void call(EndEvent event) {
            handle(event);
          }

          public void handle(EndEvent event) {
            // The class is released and finished first. getStatusCode then runs on the finished
            // activity, and its returned value is not used.
            exit();
            getStatusCode();
          }
        });
    EventBus.getDefault()
        .observe(LessonIdEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<LessonIdEvent>() {
          @Override public void call(LessonIdEvent event) {
            handle(event);
          }

          public void handle(LessonIdEvent event) {
            // exit() runs first, so the current class is released, including appState.uninit,
            // before the launcher is configured with the new lesson id.
            exit();
            appState.configureLauncher(LiveClassActivity.this, event.getLessonId());
          }
        });
    EventBus.getDefault()
        .observe(PauseEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<PauseEvent>() {
          @Override public void call(PauseEvent event) {
            handle(event);
          }

          public void handle(PauseEvent event) {
            // Leaves without asking, unlike LessonEvent.
            exit();
          }
        });
    EventBus.getDefault()
        .observe(LessonInfo.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<LessonInfo>() {
          @Override public void call(LessonInfo event) {
            handle(event);
          }

          public void handle(LessonInfo event) {
            // Reads the YY component from appState on each event rather than caching it.
            appState.getYyComponent().joinChannelWithMultiKick();
          }
        });
    EventBus.getDefault()
        .observe(StartEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<StartEvent>() {
          @Override public void call(StartEvent event) {
            handle(event);
          }

          public void handle(StartEvent event) {
            // The IM service may be absent, so logout is attempted only when appState returns one.
            IMService service = appState.getIMService();
            if (service != null) {
              service.logout();
            }
          }
        });
    EventBus.getDefault()
        .observe(ShareResultEvent.class, this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ShareResultEvent>() {
          @Override public void call(ShareResultEvent event) {
            handle(event);
          }

          public void handle(ShareResultEvent event) {
            // The launcher's WeChat app id and the icon bytes for the launcher's app id are read
            // fresh for each share result and passed on together with the share info.
            onDataReceived(event.getShare(),
                appState.getLauncher().getWechatAppId(),
                AppIconHelper.getAppIconBytes(
                    LiveClassActivity.this, appState.getLauncher().getAppId()));
          }
        });
  }

  /**
   * Requests and stores the setting, then builds views right away. Any value other than Landscape,
   * None included, builds the portrait views.
   */
  private void initOrientation() {
    // Example: a stored None is passed to applyOrientation, which requests
    // SCREEN_ORIENTATION_PORTRAIT and stores None back. switchOrientation then receives Portrait,
    // and because the field starts as None, the portrait views are built.
    ScreenOrientation newValue =
        ((SettingComponent) appState.getComponent(ComponentType.Setting)).getOrientation();
    applyOrientation(newValue);
    switchOrientation(newValue == ScreenOrientation.Landscape ? ScreenOrientation.Landscape
        : ScreenOrientation.Portrait);
  }

  /**
   * Always returns true. Any value other than Landscape requests a portrait lock. The stored value
   * is the argument unchanged, so None is stored as None.
   */
  private boolean applyOrientation(ScreenOrientation value) {
    setRequestedOrientation(
        value == ScreenOrientation.Landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ((SettingComponent) appState.getComponent(ComponentType.Setting)).setOrientation(value);
    return true;
  }

  private void switchOrientation(ScreenOrientation newValue) {
    // The only place that changes the orientation field. The equality check means a second
    // Portrait-to-Portrait call builds nothing twice.
    if (orientation == newValue) {
      return;
    }
    orientation = newValue;
    // The global orientation config is updated before any view is built in this call.
    ScreenOrientationConfig.setOrientation(newValue);
    if (orientation == ScreenOrientation.Portrait) {
      // Called with release set to false: the views are dropped, but the presenters stay for
      // reuse. Example: going Portrait to Landscape first drops the portrait views and stops
      // consultation. It then builds landscape fragments around the existing landscape presenters,
      // and the portrait presenters wait for the next switch back.
      removeLandscapeViews(false);
      addPortraitViews();
    }
    if (orientation == ScreenOrientation.Landscape) {
      removePortraitViews(false);
      addLandscapeViews();
    }
    // On the first call these build the common and app views. On later calls the common views
    // already exist and are left alone, and addAppViews only forwards the new orientation to
    // appPanelManager.
    addCommonViews(newValue);
    addAppViews(newValue);
    // Posted after all views for the new orientation exist.
    EventBus.getDefault().post(new ReferenceEvent(newValue));
    // The reported event name depends only on whether the new value is Landscape.
    StateReporter.reportServiceState(
        newValue == ScreenOrientation.Landscape ? "HQ_CLASS_ENTER_LANDSCAPE"
            : "HQ_CLASS_ENTER_PORTRAIT", true, 0, "");
  }

  private void addPortraitViews() {
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    {
      // Each fragment gets its presenter before it is added to the transaction.
      portraitTabBarView = new TabBarFragment();
      portraitTabBarView.setPresenter(portraitTabBarPresenter);
      transaction.add(R.id.lc_p_fragment_tab_bar, portraitTabBarView);

      // The page mode decides which of the two fragments sharing one container is shown. Discuss
      // shows the discussion fragment and hides and stops consultation. Consultation hides
      // discussion and starts consultation. Any other mode hides both. A null component leaves
      // discussion visible and stops and hides consultation.
      DiscussModeComponent pageFeature =
          (DiscussModeComponent) appState.getComponent(ComponentType.PortraitPage);
      portraitDiscussView = new DiscussFragment();
      portraitDiscussView.setPresenter(portraitDiscussPresenter);
      transaction.add(R.id.lc_p_fragment_discuss_and_consultation, portraitDiscussView);
      if (pageFeature != null && pageFeature.getMode() != RoomType.Discuss) {
        transaction.hide(portraitDiscussView);
      }

      View bottomHolder = this.findViewById(R.id.lc_p_bottom_holder);
      portraitBottomView = new ConsultationFragment();
      // The consultation fragment receives the bottom holder view as its overlay before it is
      // added.
      portraitBottomView.setOverlay(bottomHolder);
      portraitBottomView.setPresenter(portraitBottomPresenter);
      transaction.add(R.id.lc_p_fragment_discuss_and_consultation, portraitBottomView);
      if (pageFeature != null && pageFeature.getMode() == RoomType.Consultation) {
        portraitBottomPresenter.startConsultation();
      } else {
        portraitBottomPresenter.stopConsultation();
        transaction.hide(portraitBottomView);
      }

      portraitControlView = new ControlFragment();
      portraitControlView.setPresenter(portraitControlPresenter);
      transaction.add(R.id.lc_p_fragment_control, portraitControlView);

      portraitToolbarView = new ToolbarFragment();
      portraitToolbarView.attachPresenter(portraitToolbarPresenter);
      transaction.add(R.id.lc_p_fragment_toolbar, portraitToolbarView);

      this.findViewById(R.id.lc_p_popup_anchor);
      // These views are not fragments and are not added to the transaction. They take the
      // activity, and some take overlayManager, and they are torn down through onFinish in
      // removeFragment.
      portraitPopupView = new NoticeView(this, overlayManager);
      portraitPopupView.setPresenter(portraitPopupPresenter);

      portraitMoreView = new CountdownView(this, overlayManager);
      portraitMoreView.setPresenter(portraitMorePresenter);

      portraitQualityView = new OrientationDialogView(this, overlayManager);
      portraitQualityView.attach(portraitQualityPresenter);

      portraitSettingView = new TextInputView(this);
      portraitSettingView.attachPresenter(portraitSettingPresenter);

      portraitShareView = new QualityDialogView(this);
      portraitShareView.attach(portraitSharePresenter);
    }

    // Allowing state loss lets the commit go through even after state has been saved, for example
    // on a late configuration change. Saved fragment state is discarded in onCreate anyway.
    transaction.commitAllowingStateLoss();
  }

  /**
   * release set to true also finishes and nulls each presenter. That happens only from release();
   * orientation switches pass false.
   */
  private void removePortraitViews(boolean release) {
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    {
      removeFragment(portraitTabBarView, transaction);
      portraitTabBarView = null;
      if (release) {
        releaseView(portraitTabBarPresenter);
        portraitTabBarPresenter = null;
      }

      removeFragment(portraitDiscussView, transaction);
      portraitDiscussView = null;
      if (release) {
        releaseView(portraitDiscussPresenter);
        portraitDiscussPresenter = null;
      }

      // On an orientation switch consultation is explicitly stopped. On final release the
      // presenter is finished and nulled instead.
      if (!release) {
        portraitBottomPresenter.stopConsultation();
      }
      removeFragment(portraitBottomView, transaction);
      portraitBottomView = null;
      if (release) {
        releaseView(portraitBottomPresenter);
        portraitBottomPresenter = null;
      }

      removeFragment(portraitControlView, transaction);
      portraitControlView = null;
      if (release) {
        releaseView(portraitControlPresenter);
        portraitControlPresenter = null;
      }

      removeFragment(portraitToolbarView, transaction);
      portraitToolbarView = null;
      if (release) {
        releaseView(portraitToolbarPresenter);
        portraitToolbarPresenter = null;
      }

      removeFragment(portraitPopupView, transaction);
      portraitPopupView = null;
      if (release) {
        releaseView(portraitPopupPresenter);
        portraitPopupPresenter = null;
      }

      removeFragment(portraitMoreView, transaction);
      portraitMoreView = null;
      if (release) {
        releaseView(portraitMorePresenter);
        portraitMorePresenter = null;
      }

      removeFragment(portraitQualityView, transaction);
      portraitQualityView = null;
      if (release) {
        releaseView(portraitQualityPresenter);
        portraitQualityPresenter = null;
      }

      removeFragment(portraitSettingView, transaction);
      portraitSettingView = null;
      if (release) {
        releaseView(portraitSettingPresenter);
        portraitSettingPresenter = null;
      }

      removeFragment(portraitShareView, transaction);
      portraitShareView = null;
      if (release) {
        releaseView(portraitSharePresenter);
        portraitSharePresenter = null;
      }
    }

    // A failing commit is printed and swallowed so that the teardown in release() goes on to the
    // landscape, common and app views.
    try {
      transaction.commitAllowingStateLoss();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void addLandscapeViews() {
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    {
      landscapeActionView = new ActionBarFragment();
      landscapeActionView.setPresenter(landscapeActionPresenter);
      transaction.add(R.id.lc_liveclass_landscape_action_bar, landscapeActionView);

      landscapeWhiteboardView = new WhiteboardControlFragment();
      landscapeWhiteboardView.setPresenter(landscapeWhiteboardPresenter);
      transaction.add(R.id.lc_liveclass_landscape_whiteboard_bar, landscapeWhiteboardView);

      landscapeThumbView = new ThumbFragment();
      landscapeThumbView.setPresenter(landscapeThumbPresenter);
      // The thumb and title fragments share the lc_liveclass_landscape_top container and are added
      // in this order.
      transaction.add(R.id.lc_liveclass_landscape_top, landscapeThumbView);

      landscapeTitleView = new TitleFragment();
      landscapeTitleView.setPresenter(landscapeTitlePresenter);
      transaction.add(R.id.lc_liveclass_landscape_top, landscapeTitleView);

      // The setting view, chat dialog and clarity dialog are built with the activity and are not
      // part of the fragment transaction.
      landscapeControlView = new SettingView(this);
      landscapeControlView.setPresenter(landscapeControlPresenter);

      landscapeImView = new ChatDialog(this);
      landscapeImView.setPresenter(landscapeImPresenter);

      landscapeDanmakuView = new DanmakuFragment();
      landscapeDanmakuView.setPresenter(landscapeDanmakuPresenter);
      transaction.add(R.id.lc_fragment_danmaku, landscapeDanmakuView);

      landscapeSideView = new ClarityDialog(this);
      landscapeSideView.setPresenter(landscapeSidePresenter);
    }

    transaction.commitAllowingStateLoss();
  }

  /**
   * Mirrors removePortraitViews for the landscape pairs; called with false when switching to
   * portrait and with true from release().
   */
  private void removeLandscapeViews(boolean release) {
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    {
      removeFragment(landscapeActionView, transaction);
      landscapeActionView = null;
      if (release) {
        releaseView(landscapeActionPresenter);
        landscapeActionPresenter = null;
      }

      removeFragment(landscapeWhiteboardView, transaction);
      landscapeWhiteboardView = null;
      if (release) {
        releaseView(landscapeWhiteboardPresenter);
        landscapeWhiteboardPresenter = null;
      }

      removeFragment(landscapeThumbView, transaction);
      landscapeThumbView = null;
      if (release) {
        releaseView(landscapeThumbPresenter);
        landscapeThumbPresenter = null;
      }

      removeFragment(landscapeTitleView, transaction);
      landscapeTitleView = null;
      if (release) {
        releaseView(landscapeTitlePresenter);
        landscapeTitlePresenter = null;
      }

      removeFragment(landscapeControlView, transaction);
      landscapeControlView = null;
      if (release) {
        releaseView(landscapeControlPresenter);
        landscapeControlPresenter = null;
      }

      removeFragment(landscapeImView, transaction);
      landscapeImView = null;
      if (release) {
        releaseView(landscapeImPresenter);
        landscapeImPresenter = null;
      }

      removeFragment(landscapeDanmakuView, transaction);
      landscapeDanmakuView = null;
      if (release) {
        releaseView(landscapeDanmakuPresenter);
        landscapeDanmakuPresenter = null;
      }

      // The nulling of landscapeThumbView here is why release() must call releaseThumbList before
      // this method runs.
      removeFragment(landscapeSideView, transaction);
      landscapeSideView = null;
      if (release) {
        releaseView(landscapeSidePresenter);
        landscapeSidePresenter = null;
      }
    }

    try {
      transaction.commitAllowingStateLoss();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Every view here is created only when its field is null, so after the first switch this method
   * changes nothing. It commits an empty transaction.
   */
  private void addCommonViews(ScreenOrientation orientation) {
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    {
      if (goodsView == null) {
        goodsView = new GoodsPanel(this, overlayManager);
        goodsView.attachPresenter(goodsPresenter);
      }
      if (couponView == null) {
        couponView = new CouponDialog(this, overlayManager);
        couponView.attachPresenter(couponPresenter);
      }
      if (adView == null) {
        adView = new AdViewImpl(this, overlayManager);
        adView.attachPresenter(adPresenter);
      }
      if (otherGView == null) {
        otherGView = new SharePanel(this, overlayManager);
        otherGView.attachPresenter(sharePresenter);
      }
      if (otherDView == null) {
        View btnGoods = this.findViewById(R.id.lc_p_btn_goods);
        View btnCoupon = this.findViewById(R.id.lc_p_btn_coupon);
        TextView addOne = (TextView) this.findViewById(R.id.lc_goods_add_one);
        // The floating buttons are always built with Portrait, whatever orientation is current,
        // because this block runs only once.
        otherDView = new FloatingButton(ScreenOrientation.Portrait, btnGoods, btnCoupon, addOne);
        otherDView.attachPresenter(otherDPresenter);
      }

      if (landscapeSidePanelView == null) {
        View btnShow = this.findViewById(R.id.lc_btn_show_side);
        landscapeSidePanelView = new HideButtonView(btnShow);
        landscapeSidePanelView.setPresenter(landscapeSidePanelPresenter);
      }
      if (landscapeSideFragmentView == null) {
        landscapeSideFragmentView = new SideBarFragment();
        landscapeSideFragmentView.setPresenter(landscapeSideFragmentPresenter);
        // The side bar fragment is the only view in this group added through the transaction; the
        // rest are plain views.
        transaction.add(R.id.lc_l_side_fragment, landscapeSideFragmentView);
      }
      if (answerCardView == null) {
        answerCardView = new CameraViewImpl(this, overlayManager);
        answerCardView.attachPresenter(answerCardPresenter);
      }
      if (otherCView == null) {
        otherCView = new ClassroomView(this);
        otherCView.attachPresenter(otherCPresenter);
      }
      if (otherEView == null) {
        otherEView = new GuideManager(this, overlayManager);
        otherEView.attachPresenter(otherEPresenter);
      }
      if (otherFView == null) {
        View line = this.findViewById(R.id.lc_p_center_video_diver);
        View background = this.findViewById(R.id.lc_p_bottom_bg);
        otherFView = new OrientationView(line, background);
        otherFView.attachPresenter(otherFPresenter);
      }
      if (otherAView == null) {
        otherAView = new AnswerCardDialogs(this, overlayManager);
        otherAView.attachPresenter(otherAPresenter);
      }
      if (otherHView == null) {
        otherHView = new NetworkStatusView(this);
        otherHView.setPresenter(otherHPresenter);
      }
      if (otherBView == null) {
        otherBView = new UrlPromptView(this);
        otherBView.attachPresenter(otherBPresenter);
      }
    }

    transaction.commitAllowingStateLoss();
  }

  /**
   * Unlike the portrait and landscape removers, this always finishes and nulls the presenters. It
   * is called only from release().
   */
  private void removeCommonViews() {
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    {
      removeFragment(goodsView, transaction);
      goodsView = null;
      releaseView(goodsPresenter);
      goodsPresenter = null;

      removeFragment(couponView, transaction);
      couponView = null;
      releaseView(couponPresenter);
      couponPresenter = null;

      removeFragment(adView, transaction);
      adView = null;
      releaseView(adPresenter);
      adPresenter = null;

      removeFragment(otherGView, transaction);
      otherGView = null;
      releaseView(sharePresenter);
      sharePresenter = null;

      removeFragment(otherDView, transaction);
      otherDView = null;
      releaseView(otherDPresenter);
      otherDPresenter = null;

      removeFragment(landscapeSidePanelView, transaction);
      landscapeSidePanelView = null;
      releaseView(landscapeSidePanelPresenter);
      landscapeSidePanelPresenter = null;

      removeFragment(landscapeSideFragmentView, transaction);
      landscapeSideFragmentView = null;
      releaseView(landscapeSideFragmentPresenter);
      landscapeSideFragmentPresenter = null;

      removeFragment(answerCardView, transaction);
      answerCardView = null;
      releaseView(answerCardPresenter);
      answerCardPresenter = null;

      removeFragment(otherCView, transaction);
      otherCView = null;
      releaseView(otherCPresenter);
      otherCPresenter = null;

      removeFragment(otherEView, transaction);
      otherEView = null;
      releaseView(otherEPresenter);
      otherEPresenter = null;

      removeFragment(otherFView, transaction);
      otherFView = null;
      releaseView(otherFPresenter);
      otherFPresenter = null;

      removeFragment(otherAView, transaction);
      otherAView = null;
      releaseView(otherAPresenter);
      otherAPresenter = null;

      removeFragment(otherHView, transaction);
      otherHView = null;
      releaseView(otherHPresenter);
      otherHPresenter = null;

      removeFragment(otherBView, transaction);
      otherBView = null;
      releaseView(otherBPresenter);
      otherBPresenter = null;
    }

    try {
      transaction.commitAllowingStateLoss();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * These are plain views added straight to the container. The first is sized MATCH_PARENT in both
   * dimensions; the rest use the container's default layout params. Each is registered with
   * appPanelManager: the whiteboard, web share and desk share under Other, the preview and student
   * camera under Student, the teacher camera under Teacher, and the course view under Course.
   */
  private void addAppViews(ScreenOrientation orientation) {
    ViewGroup app = (ViewGroup) this.findViewById(R.id.lc_liveclass_apps);

    {
      if (appFView == null) {
        appFView = new WhiteboardView(this);
        appFView.setPresenter(appFPresenter);
        app.addView(appFView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        appPanelManager.addView(AppType.Other, appFView);
      }
      if (appEView == null) {
        appEView = new WebShareView(this);
        appEView.setPresenter(appEPresenter);
        app.addView(appEView);
        appPanelManager.addView(AppType.Other, appEView);
      }
      if (appCView == null) {
        appCView = new DeskShareView(this);
        appCView.setPresenter(appCPresenter);
        app.addView(appCView);
        appPanelManager.addView(AppType.Other, appCView);
      }

      if (appDView == null) {
        appDView = new PreviewView(this);
        appDView.setPresenter(appDPresenter);
        app.addView(appDView);
        appPanelManager.addView(AppType.Student, appDView);
      }

      if (teacherAppView == null) {
        teacherAppView = new TeacherCameraView(this);
        teacherAppView.setAppType(AppType.Teacher);
        teacherAppView.setPresenter(teacherAppPresenter);
        app.addView(teacherAppView);
        appPanelManager.addView(AppType.Teacher, teacherAppView);
      }
      if (studentAppView == null) {
        studentAppView = new StudentCameraView(this);
        studentAppView.setAppType(AppType.Student);
        studentAppView.setPresenter(studentAppPresenter);
        app.addView(studentAppView);
        appPanelManager.addView(AppType.Student, studentAppView);
      }
      if (courseView == null) {
        courseView = new CourseView(this);
        courseView.setPresenter(coursePresenter);
        app.addView(courseView);
        appPanelManager.addView(AppType.Course, courseView);
      }
    }

    // Called on every switch, even when no view was created, so the registered panels always learn
    // the current orientation.
    appPanelManager.onOrientationChanged(orientation);
  }

  /**
   * None of these views is a Fragment, so removeFragment only calls onFinish on each of them; this
   * method does not remove the child views from the lc_liveclass_apps container. The transaction
   * is committed with nothing in it.
   */
  private void removeAppViews() {
    FragmentManager manager = getFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    {
      removeFragment(appFView, transaction);
      appFView = null;
      releaseView(appFPresenter);
      appFPresenter = null;
      removeFragment(appEView, transaction);
      appEView = null;
      releaseView(appEPresenter);
      appEPresenter = null;
      removeFragment(appCView, transaction);
      appCView = null;
      releaseView(appCPresenter);
      appCPresenter = null;

      removeFragment(appDView, transaction);
      appDView = null;
      releaseView(appDPresenter);
      appDPresenter = null;

      removeFragment(teacherAppView, transaction);
      teacherAppView = null;
      releaseView(teacherAppPresenter);
      teacherAppPresenter = null;
      removeFragment(studentAppView, transaction);
      studentAppView = null;
      releaseView(studentAppPresenter);
      studentAppPresenter = null;
      removeFragment(courseView, transaction);
      courseView = null;
      releaseView(coursePresenter);
      coursePresenter = null;
    }

    try {
      transaction.commitAllowingStateLoss();
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    // Destroyed only after every registered app view and presenter has been finished.
    appPanelManager.destroy();
  }

  /**
   * Calls onFinish on any non-null Destroyable, and additionally queues a remove in the
   * transaction when it is a Fragment. Returns whether the view was non-null; callers ignore the
   * result. A null field, such as a landscape view while in portrait, is simply skipped.
   */
  private boolean removeFragment(Destroyable view, FragmentTransaction transaction) {
    if (view != null) {
      if (view instanceof Fragment) {
        transaction.remove((Fragment) view);
        view.onFinish();
      } else {
        view.onFinish();
      }
      return true;
    }
    return false;
  }

  /**
   * Null-safe because presenters may already have been nulled by an earlier remove with release
   * set to true.
   */
  private boolean releaseView(LoadCallback view) {
    if (view != null) {
      view.onFinish();
      return true;
    }
    return false;
  }

  /**
   * A full-screen dimmed dialog asks whether to leave the class. The negative button has no
   * listener and only closes it, and the dialog can also be cancelled. Only the positive button
   * calls exit().
   */
  private void showExitDialog() {
    CommonDialogView.Builder builder = new CommonDialogView.Builder(
        new Dialog(this, R.style.lc_dialog_fullscreen_dim)).setLayoutId(
        R.layout.lc_dlg_common_5).setMessage2("您是否要退出课堂？").setNegativeButton("取消", null).setPositiveButton("确定",
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            exit();
          }
        });
    builder.setCancelable(true).show();
  }

  /**
   * release() runs before finish(), so teardown is complete before the activity finishes. The
   * later onDestroy call to release() then returns early.
   */
  private void exit() {
    release();
    finish();
  }

  public void release() {
    // Makes the whole teardown run at most once, whether it is reached from exit(), onDestroy, or
    // several events in a row.
    if (finishing) {
      return;
    }

    // Set before any teardown step, so the lifecycle callbacks and configuration changes that
    // happen during and after teardown see the activity as finishing.
    finishing = true;

    PaySuccessReceiver.unregister(this);
    // The thumb list is released while the landscape view still exists; removeLandscapeViews below
    // sets this field to null. It is null when the activity is in portrait.
    if (landscapeThumbView != null) {
      landscapeThumbView.releaseThumbList();
    }
    // Overlays are cleared before the views that share overlayManager are finished.
    overlayManager.clearAll();
    removePortraitViews(true);
    removeLandscapeViews(true);
    removeCommonViews();
    removeAppViews();

    // Last step: all presenters have been finished before the shared manager they were built from
    // is uninitialised.
    appState.uninit();
  }

  /**
   * Called from the ShareResultEvent handler with the share info, the WeChat app id and the icon
   * bytes; returns 0.
   */
  public int onDataReceived(ShareInfo2 shareInfo, String appId, byte[] appIcon) {
    return 0;
  }

  public int onStatusChanged(String status) {
    return 0;
  }

  public int onUpdateInfo(String lessonId, String lessonName, String appId,
      String commandId, String commandKey, String lessonDesc, String ccEntry) {
    return 0;
  }

  /**
   * Called by the EndEvent handler right after exit(); returns 0.
   */
  protected int getStatusCode() {
    return 0;
  }
}
