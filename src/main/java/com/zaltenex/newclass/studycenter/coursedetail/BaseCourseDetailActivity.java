/*
 * Base screen for a course detail page: a 16:9 video area on top, course title and progress below,
 * and three tabbed pages underneath. onCreate builds the views and wires player, controller, event
 * bus, network observer and sensor rotation together, and onDestroy releases them. Player
 * callbacks and controller clicks lead into one save path: fillUploadLog writes a play record to
 * the local database, savePlayProgress reports learning state, and uploadLessonLog hands the
 * record to UploadService. Subclasses set the course fields and mediaController and override the
 * empty hooks to react to seeks, clicks and saved logs.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.server.entity.VideoDPLog;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.fragment.FAQCourseListFragment;
import com.zaltenex.newclass.faq.presenter.CategoryPermissionPresenter;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.service.UploadService;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.videocontroller.CourseDetailMediaController;
import com.zaltenex.newclass.utils.EventObservable;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.CommonVideoView;
import com.zaltenex.newclass.widget.RingProgressBar;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.google.gson.Gson;
import com.umeng.pro.VideoLogPresenter;
import com.umeng.pro.CourseQrCodeView;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.caidao.TimeKeeper;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("SourceLockedOrientationActivity")
public abstract class BaseCourseDetailActivity extends AppBaseActivity implements CourseQrCodeView, View.OnClickListener, CourseDetailFuncPopup.FuncClickListener, Observer {

    /**
     * Parent of the player views. Its size switches between full screen in landscape and screen
     * width by videoHeight in portrait.
     */
    protected FrameLayout courseContentLayout;
    /**
     * 1 selects the record-list branches (tracking names, first tab fragment, evaluation flag) and
     * 2 the live-list ones. Any other value matches neither, and getItem then returns null for tab
     * 0.
     */
    protected int courseType;
    /**
     * Portrait height of the video area in pixels, computed once in the layout setup method and
     * reused each time the screen returns to portrait.
     */
    protected int videoHeight;
    protected int screenWidth;
    // view in course Content
    protected CourseDetailMediaController mediaController;
    // view in course info layout
    protected TextView productNameView;
    protected TextView finishStatusView;
    protected RingProgressBar finishProgressView;
    protected View moreImageView;
    // tab layout
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected CoursePagerAdapter pagerAdapter;
    // course info data
    protected String productName;
    protected int finishedLessonCount;
    protected int totalLessonCount;
    protected int courseId;
    protected int subjectId;
    protected int courseSubId;
    protected int goodsId;
    /**
     * Set from the configuration in onConfigurationChanged. toggleFullScreen reads it to pick the
     * opposite orientation.
     */
    protected boolean isFullScreen = false;
    /**
     * True only on the legacy status bar path on API 23+. applyWindowFlags then restores a black,
     * non-translucent status bar when leaving landscape.
     */
    protected boolean immersiveStatusBar = false;
    private OrientationEventListener orientationListener;
    /**
     * Set when the user rotates by a button. The sensor listener then keeps the requested
     * orientation until the device is physically turned to match it, and clears this flag at that
     * point.
     */
    private boolean manualRotation = false;
    /**
     * Last known connection type, refreshed in onResume. update() compares against it so that
     * repeated notices of the same type are ignored.
     */
    private NetworkUtil.NetworkType networkType;

    protected int pendingOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Watches the system auto-rotate setting and turns the sensor listener on or off to follow it.
     * It is registered only after orientationListener exists, because onChange dereferences it.
     */
    ContentObserver rotationObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            AppLogger.info(this, "onChange: ACCELEROMETER_ROTATION");
            try {
                // Throws SettingNotFoundException when the key is absent. The listener is then
                // left in its current state and only the stack trace is printed.
                if (android.provider.Settings.System.getInt(BaseCourseDetailActivity.this.getContentResolver(),
                        android.provider.Settings.System.ACCELEROMETER_ROTATION) == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            } catch (android.provider.Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }
    };

    /**
     * 问答
     */
    private CategoryPermissionPresenter faqPresenter;

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * A completion reported more than five seconds before the end counts as a buffering failure.
     * Example: duration 600,000 ms, position 590,000 ms gives 590,000 < 595,000, so an error is
     * shown. At 597,000 ms the completion view is shown and the log is saved. A null player takes
     * the completion branch.
     */
    private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            if (mp != null && mp.getCurrentPosition() < mp.getDuration() - 5000L) {
                AppLogger.error(this, "buffer error!");
                if (mediaController != null) {
                    mediaController.showLoadError();
                }
            } else {
                if (mediaController != null) {
                    mediaController.showCompletionView();
                }
                saveLogOnCompletion();
            }
        }
    };

    /**
     * Saves the play log and the controller's progress before showing the error, so the time
     * watched before the failure is kept. The toast includes both error codes.
     */
    private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            AppLogger.error(this, "player onError: " + what + "/" + extra);
            savePlayLog();
            if (mediaController != null) {
                mediaController.saveProgress();
                mediaController.showLoadError();
            }
            ToastUtil.showMessage2(getApplicationContext(), "播放器出错(" + what + "/" + extra + ")");
            return false;
        }
    };

    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onOpenVideo() {

        }

        // Starts the periodic upload timer, which later calls onUploadByIntervalHandler. The QR
        // code is requested only while the stored show count for this course is below 10. Its
        // result comes back through onGetCourseQrCodeSuccess or onGetCourseQrCodeFailure.
        @Override
        public void onFirstPlay() {
            if (mediaController != null) {
                mediaController.scheduleUploadInterval();
                mediaController.hideFirstLoading();
                mediaController.show();
                mediaController.setPlayStatus(true);

                if (CommonPreferences.getInstance().getCourseQrcodeShowCount(courseId) < 10) {
                    uploadPresenter.loadCourseQrCode(courseId);
                }

            }
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onPauseEvent() {
            // 暂停了，上传的时候要用
            mediaController.setPlayStatus(false);
        }

        @Override
        public void onMediaPlay() {

        }

        @Override
        public void onMediaPause() {

        }

        @Override
        public void onStartEvent() {
            mediaController.setPlayStatus(true);
        }
    };

    /**
     * Receives clicks and events from the controller overlay and turns them into rotation, save,
     * seek and tracking actions on this activity.
     */
    private CourseDetailMediaController.CourseMediaControlListener mediaControlListener = new CourseDetailMediaController.CourseMediaControlListener() {

        @Override
        public void onBackClick() {
            // Setting manualRotation first stops the sensor listener from flipping the screen
            // straight back to landscape while the device is still held sideways.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                manualRotation = true;
                // 全屏播放中，切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // 竖屏播放中，退出播放页
                finish();
            }
        }

        @Override
        public void onCourseChanged(int lessonId) {
            // The current lesson's log and progress are saved before onProgressSeek switches
            // lessons, because fillUploadLog reads the lesson from the controller's current
            // detail.
            savePlayData();
            onProgressSeek(lessonId);
        }

        @Override
        public void onToggleScreen() {
            manualRotation = true;
            toggleFullScreen();
        }

        @Override
        public void onHomeworkEnter() {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_clickHomework");
            onHomeworkClick();
        }

        // Called on the timer that onFirstPlay schedules, so an upload happens periodically while
        // a video plays.
        @Override
        public void onUploadByIntervalHandler() {
            uploadPlayLog();
        }

        @Override
        public void onAutoPlayFinished() {
            if (courseType == 1) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_DragProgressbar");
            } else if (courseType == 2) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_DragProgressbar");
            }
        }

        @Override
        public void onVideoSelected(int tabId) {
            savePlayData();
            onProgressSeek(tabId);
        }

        @Override
        public void onLockChanged(boolean isLocked) {
            if (isLocked) {
                // 锁屏按钮点击次数统计
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "FullScreen_clickScreenLock");
                // A locked screen ignores the sensor. Unlocking re-enables it only while the
                // system auto-rotate switch is on.
                orientationListener.disable();
            } else if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                orientationListener.enable();
            }
        }
    };


    private VideoLogPresenter uploadPresenter;
    /**
     * Copied unchanged into each play log by fillUploadLog. Nothing in this class changes them
     * from 0.
     */
    private int tutorType = 0;
    private int videoSource = 0;

    /**
     * Sizes the video area to 16:9 of the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 =
     * 607 px after integer division. It then attaches the player and controller listeners. The
     * listeners are attached only when mediaController is already non-null at the time of the
     * call.
     */
    protected void logout() {
        // 无论是直播课程还是录播课程, UI 调整完全一致
        screenWidth = DensityUtils.getScreenWidth(this);
        videoHeight = screenWidth * 9 / 16;
        setViewSize(courseContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);

        if (mediaController != null) {
            mediaController.getCommonVideoView().setOnPlayStateChangeListener(playStateListener);
            mediaController.setOnCourseMediaControlClickListener(mediaControlListener);
            mediaController.getCommonVideoView().setOnErrorListener(errorListener);
            mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_course);

        // On the legacy status bar path (API 23+) the bar is cleared of UI flags and painted
        // black. Otherwise, on Lollipop+, content is laid out behind a transparent status bar.
        if (DensityUtils.isLegacyStatusBar(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 沉浸式状态栏
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().setStatusBarColor(Color.BLACK);
                immersiveStatusBar = true;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }

        courseContentLayout = (FrameLayout) findViewById(R.id.course_content_layout);
        tabLayout = (TabLayout) findViewById(R.id.course_group_frg_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.course_group_view_pager);
        moreImageView = findViewById(R.id.course_group_more_img_view);

        productNameView = findViewById(R.id.course_product_name_view);
        finishStatusView = findViewById(R.id.course_product_finish_status_view);
        finishProgressView = findViewById(R.id.course_product_finish_progress_view);
        logout();

        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every created tab alive, so the tags stored in
        // CoursePagerAdapter keep resolving to live fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        // Created after the layout setup method runs, so callbacks only reach it once the first
        // play happens after onCreate.
        uploadPresenter = new VideoLogPresenter(this, ApiManager.getInstance().getServerApi());

        moreImageView.setOnClickListener(this);

        productNameView.setText(productName);
        finishStatusView.setText(getString(R.string.product_update_finish_info, totalLessonCount, finishedLessonCount));
        // Avoids dividing by zero. Example: 7 of 20 lessons gives 7 * 100 / 20 = 35 percent.
        if (totalLessonCount > 0) {
            finishProgressView.setProgress(finishedLessonCount * 100 / totalLessonCount);
        }

        EventBus.getDefault().register(this);
        EventObservable.getInstance().addObserver(this);


        // Maps sensor angles to orientations with dead zones: 261–279 degrees requests landscape,
        // above 350 or below 10 requests portrait, and anything else keeps the current request. A
        // manual rotation blocks the automatic one until the device angle agrees with the request.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                int requestedOrientation = getRequestedOrientation();
                if ((orientation > 260) && (orientation < 280)) {
                    if (manualRotation && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        // 手动点击按钮切换，且当前是竖屏模式, 则不处理
                        return;
                    }
                    manualRotation = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if ((orientation > 350) || (orientation < 10)) {
                    if (manualRotation && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        // 手动点击按钮切换，且当前是全屏模式, 则不处理
                        return;
                    }
                    manualRotation = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };

        // The sensor listener starts only when system auto-rotate is on. A missing setting leaves
        // it disabled.
        try {
            if (android.provider.Settings.System.getInt(this.getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION) == 1) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        this.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                false, rotationObserver);
    }

    /**
     * Posts the refresh event before unregistering. This class's own onEvent ignores that type in
     * its default branch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通过Event通知刷新课程列表
        EventBus.getDefault().post(new MessageBuilder(EventType.ON_REFRESH_CONTINUE_LESSON));

        EventBus.getDefault().unregister(this);
        EventObservable.getInstance().deleteObserver(BaseCourseDetailActivity.this);

        if (orientationListener != null) {
            orientationListener.disable();
        }
        getContentResolver().unregisterContentObserver(rotationObserver);
    }

    protected void onEvaluateSubmitted() {
    }

    /**
     * greenrobot EventBus delivers MessageBuilder posts here by the onEvent naming rule while the
     * activity is registered, i.e. between onCreate and onDestroy.
     */
    public void onEvent(MessageBuilder builder) {
        AppLogger.info(this, "receive msg info " + builder.type.toString());
        switch (builder.type) {
            case ON_COMMIT_EVALUATE_SUCCESS:
                onEvaluateSubmitted();
                break;
            case ON_QUESTION_ACTIVITY_DESTROY:
            case ON_QUESTION_CANCEL_DO:
                // 答疑页面返回, 继续播放
                if (mediaController != null) {
                    mediaController.resumeAutoPlayIfShowing();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The cast requires the view's parent to be a RelativeLayout. Any other parent type throws
     * ClassCastException.
     */
    protected void setViewSize(View view, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 点击提问按钮，获取权限成功之后跳转到提问页面
     */
    protected void onAskPermissionGranted() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        networkType = NetworkUtil.getConnectedNetworkType(this);
    }

    /**
     * Pausing here lets playback stop when the activity leaves the screen. The player's state
     * callback then marks the controller as paused.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaController != null && mediaController.getCommonVideoView() != null
                && mediaController.getCommonVideoView().isPlaying()) {
            mediaController.getCommonVideoView().pause();
        }
    }

    /**
     * Writes the local play record first, then reports learning state and starts the upload of the
     * lesson log.
     */
    public void savePlayData() {
        savePlayLog();
        savePlayProgress();
    }

    /**
     * Stamps the given status before fillUploadLog runs, because fillUploadLog copies the record's
     * status into the upload JSON. The logged Exception records the call stack for each save.
     */
    protected void savePlayLogWithStatus(int playStatus) {
        AppLogger.error(this, "saveDBUploadVideoLog: ", new Exception());
        if (mediaController.getTimeKeeper() == null) {
            return;
        }
        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        DBUploadVideoLog dbUploadVideoLog = timeKeeper.getDBUploadVideoLog();
        if (dbUploadVideoLog != null) {
            dbUploadVideoLog.setPlayStatus(playStatus);
            // The cast binds before the division, so the milliseconds become an int and are then
            // truncated to whole seconds, e.g. 95,500 ms gives 95.
            int length = (int) timeKeeper.getDuration() / 1000;
            AppLogger.info(this, "saveDBUploadVideoLog: play length: " + length);
            fillUploadLog(dbUploadVideoLog, length);
        }
    }

    /**
     * Records the watched time into the database without changing the status. fillUploadLog
     * already saves the record, and the record is saved once more afterwards.
     */
    protected void savePlayLog() {
        if (mediaController.getTimeKeeper() == null) {
            return;
        }
        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        DBUploadVideoLog dbUploadVideoLog = timeKeeper.getDBUploadVideoLog();
        if (dbUploadVideoLog != null) {
            int length = (int) timeKeeper.getDuration() / 1000;
            AppLogger.info(this, "saveDBUploadVideoLog: play length: " + length);
            fillUploadLog(dbUploadVideoLog, length);
            ApiManager.getInstance().getDbApi().saveUploadVideoLog(dbUploadVideoLog);
        }
    }

    /**
     * Passes status 1 for a finished video, then saves progress and switches the controller to its
     * replay state.
     */
    protected void saveLogOnCompletion() {
        AppLogger.info(this, "onCompletionSaveLog: " + mediaController.getCurrentCourseRecordDetailBean().toString());
        savePlayLogWithStatus(1);
        // 显示完成界面时保存进度
        savePlayProgress();
        if (mediaController != null) {
            mediaController.saveProgress();
            mediaController.showReplayState();
        }
    }

    /**
     * Interval upload: it refreshes the stored record and runs the onUploadLogSaved hook. It then
     * sends the record's JSON, parsed back into a VideoDPLog, and the learning state to the
     * server. It returns early when no timer or record exists yet.
     */
    private void uploadPlayLog() {
        if (mediaController.getTimeKeeper() == null) {
            return;
        }
        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        DBUploadVideoLog dbUploadVideoLog = timeKeeper.getDBUploadVideoLog();
        if (dbUploadVideoLog == null) {
            return;
        }
        int length = (int) timeKeeper.getDuration() / 1000;
        fillUploadLog(dbUploadVideoLog, length);
        onUploadLogSaved();

        if (uploadPresenter != null) {
            uploadPresenter.uploadVideoLog(compositeSubscription, new Gson().fromJson(dbUploadVideoLog.getUpLoadJson(),
                    VideoDPLog.class));
            uploadPresenter.saveLearnState(mediaController.getCurrentCourseRecordDetailBean().lessonId,
                    mediaController.getCurrentCourseRecordDetailBean().courseId,
                    goodsId, length, false,
                    mediaController.getCurrentVideoSecondsLength());
        }
    }

    /**
     * Learning state is sent only when more than 30 seconds were watched (30 is skipped, 31 is
     * sent). The lesson log upload is started in every case once a timer exists.
     */
    public void savePlayProgress() {
        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        if (timeKeeper == null) {
            return;
        }
        int length = (int) timeKeeper.getDuration() / 1000;
        if (length > 30) {
            uploadPresenter.saveLearnState(mediaController.getCurrentCourseRecordDetailBean().lessonId,
                    mediaController.getCurrentCourseRecordDetailBean().courseId,
                    goodsId, length, false,
                    mediaController.getCurrentVideoSecondsLength());
        }
        //上传播放历史
        uploadLessonLog();
    }

    /**
     * Runs only while a network is connected. The record id is added only when a stored record
     * exists. startService failures, such as IllegalStateException when background starts are
     * refused, are logged instead of crashing.
     */
    private void uploadLessonLog() {
        if (NetworkUtil.isNetworkConnected(this)) {
            try {
                Intent intent = new Intent(this, UploadService.class);
                intent.setAction("command_upload_lesson_log");
                intent.putExtra("extra_lesson_id", mediaController.getCurrentCourseRecordDetailBean().lessonId);
                intent.putExtra("extra_lesson_start_time", mediaController.getStartPlayTime());
                if (mediaController.getTimeKeeper() != null && mediaController.getTimeKeeper().getDBUploadVideoLog() != null) {
                    intent.putExtra("extra_upload_key_id", mediaController.getTimeKeeper().getDBUploadVideoLog().getSafeId());
                }
                startService(intent);
            } catch (SecurityException | IllegalStateException e) {
                AppLogger.error(this, e);
            }
        }
    }

    protected void onProgressSeek(int lessonId){

    }

    @Override
    public void onGetCourseQrCodeSuccess(String url) {
        mediaController.setQrCodeImageUrl(url);
    }

    @Override
    public void onGetCourseQrCodeFailure(Throwable e) {
        AppLogger.error(this, "onGetCourseQrCodeFailure: ", e);
    }

    /**
     * Builds the upload JSON from the current lesson and player. position and startPosition are
     * converted from milliseconds to seconds, and type is 3 for a local source and 1 otherwise. It
     * then stamps lesson, user and start time on the record and saves it to the database.
     */
    private void fillUploadLog(DBUploadVideoLog dbUploadVideoLog, int length) {
        VideoDPLog cs = new VideoDPLog();
        CourseRecordDetail detailBean = mediaController.getCurrentCourseRecordDetailBean();
        cs.lessonId = detailBean.lessonId;
        cs.length = length;
        CommonVideoView videoView = (CommonVideoView) mediaController.getCommonVideoView();
        if (videoView != null) {
            cs.position = mediaController.getCurrentPosition() / 1000L;
        }
        // A missing video view is treated as a non-local source, giving type 1.
        if (videoView != null && videoView.isLocalSource()) {
            cs.type = 3;
        } else {
            cs.type = 1;
        }
        cs.video_src = videoSource;
        cs.tutorType = tutorType;
        cs.startTime = mediaController.getStartPlayTime();
        cs.status = dbUploadVideoLog.getPlayStatus();
        cs.goods_id = goodsId;
        cs.startPosition = detailBean.startPlayPosition / 1000L;

        dbUploadVideoLog.setUpLessonId(detailBean.lessonId);
        dbUploadVideoLog.setUpUserId(AccountUtils.getUserId());
        dbUploadVideoLog.setUpStartTime(mediaController.getStartPlayTime());
        dbUploadVideoLog.setUpLoadJson(cs.writeJson());
        ApiManager.getInstance().getDbApi().saveUploadVideoLog(dbUploadVideoLog);
        AppLogger.info(this, "updateDBUploadVideoLog: " + dbUploadVideoLog.toString() + " / " + dbUploadVideoLog.getPlayStatus() + " / " + length);
    }

    protected void onUploadLogSaved() {

    }

    protected void onHomeworkClick(){

    }

    protected void onPlayerRefresh() {
    }

    protected void onRecordSaved() {

    }

    /**
     * The popup's menu callbacks route to overridable hooks: evaluate to onRecordSaved, download
     * to onPlayerRefresh.
     */
    @Override
    public void onEvaluateClick() {
        onRecordSaved();
    }

    /**
     * The presenter and its view callbacks are created on the first ask click and reused after
     * that. The permission check runs on every click, and a grant leads to onAskPermissionGranted.
     */
    @Override
    public void onAskClick() {
        if (faqPresenter == null) {
            faqPresenter = new CategoryPermissionPresenter();
            faqPresenter.setView(new CategoryPermissionPresenter.PermissionView() {
                @Override
                public void showLoadingDialog() {
                    ProgressDialogUtils.showProgress(BaseCourseDetailActivity.this);
                }

                @Override
                public void dismissLoadingDialog() {
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void onNoPermission() {
                    ToastUtil.showMessage2(getApplicationContext(), "当前课程无答疑服务权限!");
                }

                @Override
                public void onGetPermission() {
                    onAskPermissionGranted();
                }
            });
        }
        faqPresenter.checkPermission(getSubscriptions(), courseId, subjectId);
    }

    @Override
    public void onDownloadClick() {
        onPlayerRefresh();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The more button is hidden while the popup is open and shown again by the popup's dismiss
        // listener.
        if (view.getId() == R.id.course_group_more_img_view) {
            // 右上角更多按钮点击, 弹出更多窗口
            view.setVisibility(View.GONE);
            showMoreCoursePopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showMoreCoursePopup() {
        if (isFinishing()) {
            return;
        }
        View anchorView = findViewById(R.id.course_content_layout);
        // The popup's height is the screen height minus the top of the course info layout, so it
        // covers the area below the video.
        CourseDetailFuncPopup localCoursePopup = new CourseDetailFuncPopup(this,
                courseType,
                this,
                DensityUtils.getScreenHeight(this) - findViewById(R.id.course_content_info_layout).getTop());
        localCoursePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                moreImageView.setVisibility(View.VISIBLE);
            }
        });
        localCoursePopup.showAt(anchorView);
    }

    /**
     * Landscape hides the more button, goes full screen and stretches the video area to fill the
     * window. Portrait restores the button, the window flags and the videoHeight size. Both paths
     * then let the controller re-layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            moreImageView.setVisibility(View.INVISIBLE);
            isFullScreen = true;
            applyWindowFlags();
            adjustVideoSurfaceWidth();
            setViewSize(courseContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mediaController != null) {
                mediaController.updateLayoutForOrientation();
            }
        } else {
            moreImageView.setVisibility(View.VISIBLE);
            isFullScreen = false;
            applyWindowFlags();
            setViewSize(courseContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);

            if (mediaController != null) {
                mediaController.updateLayoutForOrientation();
            }
        }
    }

    /**
     * Chooses flags from the resources' current orientation rather than a parameter. Landscape
     * sets FLAG_FULLSCREEN, and portrait clears it along with FLAG_LAYOUT_NO_LIMITS.
     */
    private void applyWindowFlags() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (immersiveStatusBar) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else {
            if (immersiveStatusBar) {
                View decorView = getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(0);
                    getWindow().setStatusBarColor(Color.BLACK);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // Without the immersive path, FLAG_FULLSCREEN is removed by editing the window
                // attributes directly.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Widens the video surface to 16:9 of the value from getScreenHeight, e.g. 1080 gives 1080 *
     * 16 / 9 = 1920 px.
     */
    private void adjustVideoSurfaceWidth() {
        if (courseContentLayout == null) {
            return;
        }
        View frameLayout = courseContentLayout.findViewById(R.id.common_surface_videoView);
        if (frameLayout != null) {
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            params.width = DensityUtils.getScreenHeight(this) * 16 / 9;
            frameLayout.setLayoutParams(params);
        }
    }

    /**
     * Tab 1 is the FAQ list. The call does nothing if that page has not been created yet, because
     * findFragmentAt then returns null.
     */
    public void refreshFaqList(int category) {
        FAQCourseListFragment fragment = (FAQCourseListFragment) pagerAdapter.findFragmentAt(1);
        if (fragment != null) {
            fragment.setCategory(category);
            fragment.getFAQBaseListDataPresenter().refresh();
        }
    }

    public void refreshEvaluateList(int handoutId) {
        CourseDetailEvaluateListFragment fragment = (CourseDetailEvaluateListFragment) pagerAdapter.findFragmentAt(2);
        if (fragment != null) {
            fragment.setHandoutId(handoutId);
        }
    }

    /**
     * Landscape tracking is recorded only on the switch into full screen, and only for course
     * types 1 and 2.
     */
    private void toggleFullScreen() {
        if (isFullScreen) {
            // 全屏切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 竖屏切换全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (courseType == 1) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_clickFullScreen");
            } else if (courseType == 2) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_clickFullScreen");
            }
        }
    }

    /**
     * Receives EventObservable notices and acts only on NetworkUtil.NetworkType values that differ
     * from the last one seen. Wi-Fi shows a toast. 2G/3G, when mobile playback is not allowed,
     * saves the log and progress and shows the mobile network notice. Other types only update the
     * stored value.
     */
    @Override
    public void update(Observable o, Object arg) {
        //handle connect status change
        if (arg instanceof NetworkUtil.NetworkType) {
            NetworkUtil.NetworkType networkType1 = (NetworkUtil.NetworkType) arg;
            if (networkType != null && networkType.equals(networkType1)) {
                return;
            }
            networkType = networkType1;
            switch (networkType) {
                case WIFI:
                    ToastUtil.showMessage2(getApplicationContext(), "现在是wifi");
                    break;
                case G2:
                case G3:
                    //if not allow G3 Play save log &show notice popup
                    if (mediaController != null && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
                        if (mediaController.getCurrentCourseRecordDetailBean() != null) {
                            CourseRecordDetail courseRecordDetail = mediaController.getCurrentCourseRecordDetailBean();
                            // When isRemoteUrl reports true for the lesson's URL, the method
                            // returns before anything is saved or shown.
                            if (mediaController.isRemoteUrl(courseRecordDetail.useLocalVideoUrl())) {
                                return;
                            }
                        }
                        savePlayLog();
                        mediaController.saveProgress();
                        mediaController.showMobileNetNotice();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fixed three-tab adapter. instantiateItem records each page's fragment tag so that
     * findFragmentAt can later look the fragment up through the fragment manager.
     */
    protected class CoursePagerAdapter extends FragmentPagerAdapter {

        private SparseArray<String> fragmentTags = new SparseArray<>(3);

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null for a position whose page has not been instantiated, because no tag is
         * stored for it yet.
         */
        @Nullable
        public Fragment findFragmentAt(int position) {
            String fragmentTag = fragmentTags.get(position);
            if (TextUtils.isEmpty(fragmentTag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // 目录
                if (courseType == 1) {
                    return CourseRecordListFragment.newInstance();
                } else if (courseType == 2) {
                    return CourseLiveListFragment.newInstance();
                }
            } else if (position == 1) {
                // 答疑
                String courseTypeTabTag = "";
                if (courseType == 1) {
                    courseTypeTabTag = "record";
                } else if (courseType == 2) {
                    courseTypeTabTag = "live";
                }
                FAQCourseListFragment faqCourseListFragment = new FAQCourseListFragment();
                faqCourseListFragment.setCourseId(courseId);
                faqCourseListFragment.setCourseType(courseTypeTabTag);
                return faqCourseListFragment;
            } else if (position == 2) {
                // 评价
                boolean isLiveCourse = false;
                if (courseType == 1) {
                    isLiveCourse = false;
                } else if (courseType == 2) {
                    isLiveCourse = true;
                }
                // The evaluation tab is tied to the controller's current lesson when one exists.
                // Otherwise it uses 0, and refreshEvaluateList can later set the real id.
                if (mediaController != null && mediaController.getCurrentCourseRecordDetailBean() != null) {
                    int handoutId = mediaController.getCurrentCourseRecordDetailBean().lessonId;
                    return CourseDetailEvaluateListFragment.newInstance(handoutId,
                            isLiveCourse ? 1 : 0, goodsId, courseSubId, "");
                }

                return CourseDetailEvaluateListFragment.newInstance(0,
                        isLiveCourse ? 1 : 0, goodsId, courseSubId, "");
            }

            return null;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final Object ret = super.instantiateItem(container, position);
            if (ret instanceof Fragment) {
                final Fragment f = (Fragment) ret;
                fragmentTags.put(position, f.getTag());
            }
            return ret;
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Titles for tabs 0, 1 and 2. Any other position falls back to the first tab's title.
         */
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "目录";
            } else if (position == 1) {
                return "答疑";
            } else if (position == 2) {
                return "评价";
            }
            return "目录";
        }
    }
}
