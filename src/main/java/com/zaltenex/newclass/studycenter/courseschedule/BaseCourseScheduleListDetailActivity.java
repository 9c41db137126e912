/*
 * Base screen for a stage course: a video player strip sits above a three-tab pager (catalogue,
 * Q&A, evaluation), and subclasses supply the course data, the player controller and the hook
 * methods such as onSeekTo and onRefreshData. Orientation is driven by three sources: the device
 * sensor (only while system auto-rotate is on), the player's fullscreen and back buttons, and the
 * lock button. The shared manualOrientationChange flag stops the sensor from undoing a manual
 * choice until the device physically reaches that orientation. Player callbacks save play logs to
 * the local database through the TimeKeeper, report learning state through VideoLogPresenter, and
 * hand uploads to UploadService. Network-type changes arrive through EventObservable and app
 * messages through EventBus, and both are registered in onCreate and released in onDestroy.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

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

import base.BasePlayListItem;
import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.server.entity.VideoDPLog;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.fragment.FAQCourseListFragment;
import com.zaltenex.newclass.faq.presenter.CategoryPermissionPresenter;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.service.UploadService;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.CourseDetailEvaluateListFragment;
import com.zaltenex.newclass.studycenter.coursedetail.CourseDetailFuncPopup;
import com.zaltenex.newclass.studycenter.courseschedule.video.CourseScheduleListMediaController;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.EventObservable;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.video.CommonVideoController;
import com.zaltenex.newclass.video.CommonVideoView;
import com.zaltenex.newclass.video.PlayListItemInfo;
import com.zaltenex.newclass.widget.RingProgressBar;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.CourseSchedule;
import com.google.gson.Gson;
import com.umeng.pro.VideoLogPresenter;
import com.umeng.pro.CourseQrCodeView;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.caidao.TimeKeeper;

import java.util.Observable;
import java.util.Observer;

/**
 * 阶段课详情界面基类
 */
@SuppressLint("SourceLockedOrientationActivity")
public abstract class BaseCourseScheduleListDetailActivity extends AppBaseActivity
        implements CourseQrCodeView, View.OnClickListener,
        CourseDetailFuncPopup.FuncClickListener, Observer {

    // 是否全屏标志
    protected boolean isFullScreen = false;

    // 竖屏时是否使用不透明的黑色状态栏
    protected boolean immersiveStatusBar = false;
    protected int defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Set when the user picks the orientation with the fullscreen or back button, and cleared once
     * the sensor reports the device in the requested pose, so the sensor cannot flip the screen
     * back straight away.
     */
    private boolean manualOrientationChange = false;
    /**
     * Created in onCreate, so the rotation observer and lock callback assume onCreate has already
     * run; it is enabled only while system auto-rotate is 1.
     */
    private OrientationEventListener orientationListener;

    /** 监听系统自动旋转设置*/
    ContentObserver rotationObserver = new ContentObserver(new Handler()) {

        // Runs when the system auto-rotate setting changes, keeping the sensor listener's state in
        // step with that setting.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            AppLogger.info(this, "onChange: ACCELEROMETER_ROTATION");
            try {
                // The getInt overload without a default throws SettingNotFoundException when the
                // setting is absent, which is why the call is wrapped in try/catch.
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Returning true makes the observer receive changes even when this app itself writes the
        // setting.
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }
    };

    // 视频最大宽度
    protected int screenWidth;
    // 默认视频高度
    protected int videoHeight;
    // 课程类型：1 录播，2 直播
    protected int courseType;
    // 课程id
    protected int lessonId;

    // 商品id
    protected int goodsId;
    // 分类id，权限获取
    protected int subjectId;

    // 播放器
    protected CourseScheduleListMediaController mediaController;

    // 页面Content
    protected FrameLayout contentLayout;
    // 页面导航
    protected TabLayout tabLayout;
    // 页面ViewPager
    protected ViewPager viewPager;
    // 页面ViewPager适配器
    protected CoursePagerAdapter pagerAdapter;

    // 课程更多按钮
    protected View moreImageView;

    /**
     * Read in onCreate without a null check, so a subclass must assign it before super.onCreate
     * reaches that line.
     */
    protected CourseSchedule courseInfo;

    protected long startTime;

    // 学习进度信息
    protected TextView courseNameView;
    protected TextView finishStatusView;
    protected RingProgressBar progressRing;
    /**
     * Together with finishedCount, it feeds the progress text and ring in onCreate; both must be
     * set before then.
     */
    protected int totalCount;
    protected int finishedCount;

    /**
     * Created in onCreate and used for the QR code request, learning-state saves and video log
     * uploads.
     */
    private VideoLogPresenter logPresenter;
    /**
     * Built lazily on the first Ask click and then reused, so its view callbacks are attached only
     * once.
     */
    private CategoryPermissionPresenter faqPresenter;

    protected int pendingSeekPosition;

    /**
     * The last network type handled; update() compares against it to ignore repeated notifications
     * of the same type.
     */
    private NetworkUtil.NetworkType networkType;

    /**
     * Only requests the new orientation; the layout and the isFullScreen flag are updated later in
     * onConfigurationChanged when the configuration actually changes.
     */
    private void toggleFullScreen() {
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 转换成横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Analytics fire only when entering landscape, with the event name chosen by
            // courseType (1 recorded, 2 live); any other type sends nothing.
            if (courseType == 1) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_clickFullScreen");
            } else if (courseType == 2) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_clickFullScreen");
            }
        }
    }

    /**
     * 修改Activity全屏状态
     */
    private void updateWindowFlags() {
        // Chooses window flags from the current configuration rather than from isFullScreen, so it
        // reflects the orientation the system has applied.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On immersive (notch) layouts the content is laid out behind a transparent status bar
            // in landscape; the colour call needs API 23 here.
            if (immersiveStatusBar) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else {
            // Portrait on immersive layouts restores an opaque black status bar drawn by the
            // window and clears fullscreen, so the video does not slide under the bar.
            if (immersiveStatusBar) {
                View decorView = getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    getWindow().setStatusBarColor(Color.BLACK);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // Non-immersive portrait removes the fullscreen bit by masking the attributes
                // directly, leaving every other flag untouched.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    // 分页适配器
    protected class CoursePagerAdapter extends FragmentPagerAdapter {

        /**
         * Maps page position to the tag the FragmentManager gave each fragment; sized for the
         * three pages.
         */
        private SparseArray<String> fragmentTags = new SparseArray<>(3);

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null until the page has been instantiated at least once, because the tag is
         * recorded only in instantiateItem.
         */
        @Nullable
        public Fragment getFragment(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        /**
         * Called by the adapter only when no fragment exists yet for the position, so the
         * arguments chosen here reflect the state at first creation.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CourseScheduleStageListFragment.newInstance();
                case 1:
                    // Maps courseType 1 to "record" and 2 to "live"; any other value leaves the
                    // empty string.
                    String courseType = "";
                    if (BaseCourseScheduleListDetailActivity.this.courseType == 1) {
                        courseType = "record";
                    } else if (BaseCourseScheduleListDetailActivity.this.courseType == 2) {
                        courseType = "live";
                    }

                    FAQCourseListFragment fragment = new FAQCourseListFragment();
                    fragment.setCourseId(lessonId);
                    fragment.setCourseType(courseType);

                    return fragment;
                case 2:
                    // The evaluation fragment expects 0 for recorded and 1 for live; unknown types
                    // fall back to 0. Example: courseType 2 gives 1.
                    int _courseType;
                    if (BaseCourseScheduleListDetailActivity.this.courseType == 1) {
                        _courseType = 0;
                    } else if (BaseCourseScheduleListDetailActivity.this.courseType == 2) {
                        _courseType = 1;
                    } else {
                        _courseType = 0;
                    }

                    // If a play item is already loaded its handout and course ids are used;
                    // otherwise both are passed as 0, and refreshEvaluateList can set the handout
                    // later.
                    if (mediaController != null
                            && mediaController.getCurrentPlayListItem() != null) {
                        int handoutId = mediaController.getCurrentPlayListItem().getHandoutId();
                        int courseId = mediaController.getCurrentPlayListItem().getCourseId();

                        return CourseDetailEvaluateListFragment.newInstance(handoutId, _courseType, goodsId, courseId, "");
                    }

                    return CourseDetailEvaluateListFragment.newInstance(0, _courseType, goodsId, 0, "");
                default:
                    return null;
            }
        }

        /**
         * The superclass either creates the fragment or returns the one the FragmentManager
         * already holds (for example after recreation), so recording the tag here works in both
         * cases.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) fragment).getTag());
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases handled by getItem and getPageTitle; getItem returns null for
            // anything past 2.
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles in order: catalogue, Q&A, evaluation; unknown positions reuse the catalogue
            // title.
            switch (position) {
                case 0:
                    return "目录";
                case 1:
                    return "答疑";
                case 2:
                    return "评价";
                default:
                    return "目录";
            }
        }
    }

    /**
     * Popup callback; delegates to the subclass refresh hook.
     */
    @Override
    public void onEvaluateClick() {
        onRefreshData();
    }

    protected void onRefreshData() {
    }

    /**
     * Sizes the player area to a 16:9 strip and attaches this class's listeners to the player.
     * Example: a 1080 px wide display gives 1080 * 9 / 16 = 607 px height (integer division drops
     * the .5).
     */
    protected void logout() {
        screenWidth = DensityUtils.getDisplayWidth(this);
        videoHeight = screenWidth * 9 / 16;
        setViewSize(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                videoHeight);

        // Listeners are wired only if the subclass has already created mediaController by this
        // point; otherwise player events never reach this class.
        if (mediaController != null) {
            mediaController.getCommonVideoView()
                    .setOnPlayStateChangeListener(playStateListener);
            mediaController
                    .setOnCourseMediaControlClickListener(mediaControlClickListener);
            mediaController.getCommonVideoView().setOnErrorListener(errorListener);
            mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
        }
    }

    /**
     * Written into every video log as tutorType and video_src; this class never changes either
     * from 0.
     */
    private int tutorType = 0;
    private int videoSrc = 0;

    // 播放器控制栏回调
    private CourseScheduleListMediaController.CourseMediaControlListener mediaControlClickListener = new CourseScheduleListMediaController.CourseMediaControlListener() {

        // In landscape, back returns to portrait instead of closing, and marks the change as
        // manual so the sensor does not immediately rotate back.
        @Override
        public void onBackClick() {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                manualOrientationChange = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }

        // The current item's log is saved and uploaded before seeking, so the record still
        // describes the lesson being left.
        @Override
        public void onLessonSwitching(int position) {
            saveAndUploadPlayLog();
            onSeekTo(position);
        }

        // Periodic tick from the controller: uploads the running log, then lets the subclass do
        // its own interval work.
        @Override
        public void onUploadByIntervalHandler() {
            uploadPlayLog();
            onUploadInterval();
        }

        // Marks the rotation as manual before toggling, so a device still held in the old pose
        // does not reverse it.
        @Override
        public void onFullScreenToggled() {
            manualOrientationChange = true;
            toggleFullScreen();
        }

        // Only sends an analytics event keyed by courseType (1 recorded, 2 live).
        @Override
        public void onPlayTimeout() {
            if (courseType == 1) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_DragProgressbar");
            } else if (courseType == 2) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_DragProgressbar");
            }
        }

        // Same order as lesson switching: persist the current log first, then move to the selected
        // position.
        @Override
        public void onPlaylistItemSelected(int position) {
            saveAndUploadPlayLog();
            onSeekTo(position);
        }

        // Locking stops sensor rotation outright; unlocking re-enables it only when system
        // auto-rotate is on.
        @Override
        public void onLockStateChanged(boolean lockOn) {
            if (lockOn) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "FullScreen_clickScreenLock");
                orientationListener.disable();
            } else if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                orientationListener.enable();
            }
        }

        // Tracks the event, then defers to the subclass hook, which is empty by default.
        @Override
        public void onHomeworkEnter() {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_clickHomework");

            onHomeworkClick();
        }
    };

    protected void onHomeworkClick() {

    }

    /**
     * Popup download action; delegates to the subclass hook.
     */
    @Override
    public void onDownloadClick() {
        onRefreshRequested();
    }

    protected void onRefreshRequested() {

    }

    /**
     * Each click runs a fresh permission check for the current lessonId and subjectId; only a
     * granted result reaches onFaqPermissionGranted.
     */
    @Override
    public void onAskClick() {
        if (faqPresenter == null) {
            faqPresenter = new CategoryPermissionPresenter();
            faqPresenter.setView(new CategoryPermissionPresenter.PermissionView() {
                @Override
                public void showLoadingDialog() {
                    ProgressDialogUtils.showProgress(BaseCourseScheduleListDetailActivity.this);
                }

                @Override
                public void dismissLoadingDialog() {
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void onGetPermission() {
                    onFaqPermissionGranted();
                }

                @Override
                public void onNoPermission() {
                    ToastUtil.showMessage2(getApplicationContext(), "当前课程无答疑服务权限!");
                }
            });
        }
        faqPresenter.checkPermission(getSubscriptions(), lessonId, subjectId);
    }

    protected void onFaqPermissionGranted() {

    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the view's parent must be a RelativeLayout or this
     * throws ClassCastException.
     */
    protected void setViewSize(View view, int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = height;
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * The analytics helper is called for every click, including clicks on views other than the
     * more button.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.course_group_more_img_view) {
            // The button is hidden while the popup is open and shown again by the popup's dismiss
            // listener.
            v.setVisibility(View.GONE);
            showCourseMoreMenu();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Skipped while finishing, since showing a popup on a closing window can fail.
     */
    private void showCourseMoreMenu() {
        if (isFinishing()) {
            return;
        }
        View anchor = findViewById(R.id.course_content_layout);
        // The popup height is the display height minus the top of the info layout. Example: a 2000
        // px display with the info layout at 700 px gives 1300 px.
        CourseDetailFuncPopup popup = new CourseDetailFuncPopup(this, courseType, this,
                DensityUtils.getDisplayHeight(this)
                        - findViewById(R.id.course_content_info_layout).getTop());
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                moreImageView.setVisibility(View.VISIBLE);
            }
        });
        popup.showAt(anchor);
    }

    /**
     * Applies the layout for whichever orientation the system settled on; this is where
     * isFullScreen is kept in step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏
            moreImageView.setVisibility(View.INVISIBLE);
            isFullScreen = true;
            updateWindowFlags();
            // The surface is widened to 16:9 of the landscape height before the container is
            // expanded to fill the screen.
            resizeVideoView();
            setViewSize(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            if (mediaController != null) {
                mediaController.updateOrientationLayout();
            }
        } else {
            // 当前为竖屏
            moreImageView.setVisibility(View.VISIBLE);
            isFullScreen = false;
            updateWindowFlags();
            // Restores the 16:9 strip height computed in logout().
            setViewSize(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    videoHeight);

            if (mediaController != null) {
                mediaController.updateOrientationLayout();
            }
        }
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Order matters: views must be looked up before logout() sizes contentLayout, and the pager
     * adapter must exist before the tab layout binds to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_course);

        // Non-notch screens get a transparent status bar the content draws under; notch screens on
        // API 23+ get an opaque black bar and switch on immersiveStatusBar for updateWindowFlags.
        if (!DensityUtils.isNotchScreen(this)) {
            // 修改状态栏颜色为透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                getWindow().setStatusBarColor(Color.BLACK);
                immersiveStatusBar = true;
            }
        }

        contentLayout = (FrameLayout) findViewById(R.id.course_content_layout);
        tabLayout = (TabLayout) findViewById(R.id.course_group_frg_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.course_group_view_pager);
        moreImageView = findViewById(R.id.course_group_more_img_view);
        courseNameView = (TextView) findViewById(R.id.course_product_name_view);
        finishStatusView = (TextView) findViewById(R.id.course_product_finish_status_view);
        progressRing = (RingProgressBar) findViewById(R.id.course_product_finish_progress_view);

        // Relies on contentLayout having just been looked up and on mediaController being created
        // by the subclass before this call if player events are wanted.
        logout();

        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so getFragment can find the Q&A and evaluation
        // fragments while another tab is showing.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        logPresenter = new VideoLogPresenter(this,
                ApiManager.getInstance().getServerApi());

        moreImageView.setOnClickListener(this);
        courseNameView.setText(courseInfo.getName());
        finishStatusView.setText(getString(R.string.product_update_finish_info, totalCount, finishedCount));
        // Guards the division when there are no lessons. Example: 3 of 8 finished gives 300 / 8 =
        // 37 percent.
        if (totalCount > 0) {
            progressRing.setProgress(finishedCount * 100 / totalCount);
        }

        // Both registrations are undone in onDestroy; without that the bus and the observable
        // would keep this activity alive.
        EventBus.getDefault().register(this);
        EventObservable.getInstance().addObserver(this);

        // 屏幕方向改变监听
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Reported when the device lies flat, where no orientation can be inferred.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN)
                    return;
                int cr = getRequestedOrientation();
                // 261 to 279 degrees requests landscape. If the user chose portrait manually and
                // that is still the request, the sensor is ignored; otherwise the manual flag is
                // cleared.
                if (rotation > 260 && rotation < 280) { //激活横屏
                    // 用户已经强制的屏幕方向设置
                    if (manualOrientationChange && cr == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        return;
                    manualOrientationChange = false;

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    // Above 350 or below 10 degrees requests portrait, with the same rule: a
                    // manual landscape choice still in force blocks the sensor.
                    if (((rotation > 350 || rotation < 10))) { //激活竖屏
                        // 用户已经强制的屏幕方向设置
                        if (manualOrientationChange && cr == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            return;

                        manualOrientationChange = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        };

        // Sets the initial sensor state from the system setting; later changes arrive through
        // rotationObserver.
        try {
            int status = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if (status == 1) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Registered only for the auto-rotate setting's URI, not descendants; unregistered in
        // onDestroy.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
                rotationObserver);
    }

    /**
     * The refresh message is posted before unregistering; this activity's own handler ignores that
     * message type anyway.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 刷新继续学习课程组数据
        EventBus.getDefault().post(new MessageBuilder(EventType.ON_REFRESH_CONTINUE_LESSON));
        EventBus.getDefault().unregister(this);
        EventObservable.getInstance().deleteObserver(this);

        if (orientationListener != null) {
            orientationListener.disable();
        }

        getContentResolver().unregisterContentObserver(rotationObserver);
    }

    /**
     * The greenrobot EventBus calls methods named onEvent by convention; only evaluation success
     * and two question-screen events are handled.
     */
    public void onEvent(final MessageBuilder event) {
        AppLogger.info(this, "receive msg info " + event.type.toString());
        switch (event.type) {
            case ON_COMMIT_EVALUATE_SUCCESS:
                onEvaluateSubmitted();
                break;
            // Leaving the question screen, by cancel or destroy, pauses the next-lesson countdown
            // so it does not advance while the user was away.
            case ON_QUESTION_CANCEL_DO:
            case ON_QUESTION_ACTIVITY_DESTROY:
                if (mediaController != null) {
                    mediaController.pauseNextLessonCountdown();
                }
                break;
        }
    }

    protected void onEvaluateSubmitted() {
    }

    protected void onUploadInterval() {

    }

    protected void onSeekTo(int mesc) {

    }

    /**
     * Records the current type so the first matching network notification from EventObservable is
     * treated as a duplicate and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        networkType = NetworkUtil.getConnectedNetworkType(this);
    }

    /**
     * Pauses playback when the screen is no longer visible; nothing resumes it here.
     */
    @Override
    protected void onStop() {
        super.onStop();

        CommonVideoController controller = mediaController;
        if (controller != null
                && controller.getCommonVideoView() != null
                && mediaController.getCommonVideoView().isPlaying()) {
            mediaController.getCommonVideoView().pause();
        }
    }

    /**
     * Saves the log to the database first, so the upload that follows reads the up-to-date record.
     */
    public void saveAndUploadPlayLog() {
        saveDbUploadVideoLog();
        uploadPlayProgress();
    }

    /**
     * Status 1 marks the log as a completed play before the progress upload; then the lesson
     * record is saved and the replay view shown.
     */
    private void saveCompletionLog() {
        AppLogger.info(this, "onCompletionSaveLog: " + mediaController.getCurrentPlayListItem().toString());
        saveLogWithStatus(1);
        uploadPlayProgress();

        if (mediaController != null) {
            mediaController.saveLessonRecord();
            mediaController.showReplayAfterEnd();
        }
    }

    /**
     * Builds the server log in seconds (milliseconds / 1000) and serialises it as JSON into the
     * database record, which is then saved. Type is 3 for local files and 1 otherwise, and status
     * is read from the record, so callers must set it first.
     */
    private void fillUploadLog(DBUploadVideoLog dbUploadVideoLog, int playLength) {
        VideoDPLog vdlog = new VideoDPLog();
        PlayListItemInfo playListItem = mediaController.getCurrentPlayListItem();
        vdlog.lessonId = playListItem.getLessonId();
        vdlog.length = playLength;
        CommonVideoView videoView = (CommonVideoView) mediaController.getCommonVideoView();
        if (videoView != null) {
            vdlog.position = mediaController.getCurrentPosition() / 1000L;
        }
        if (videoView != null && videoView.isLocalSource()) {
            vdlog.type = 3;
        } else {
            vdlog.type = 1;
        }
        vdlog.video_src = videoSrc;
        vdlog.tutorType = tutorType;
        vdlog.startTime = mediaController.getStartPlayTime();
        vdlog.status = dbUploadVideoLog.getPlayStatus();
        vdlog.goods_id = goodsId;
        vdlog.startPosition = playListItem.getStartPlayPosition() / 1000L;

        dbUploadVideoLog.setUpLessonId(playListItem.getHandoutId());
        dbUploadVideoLog.setUpUserId(AccountUtils.getUserId());
        dbUploadVideoLog.setUpStartTime(mediaController.getStartPlayTime());
        dbUploadVideoLog.setUpLoadJson(vdlog.writeJson());

        ApiManager.getInstance().getDbApi()
            .saveUploadVideoLog(dbUploadVideoLog);

        AppLogger.info(this, "updateDBUploadVideoLog: " + dbUploadVideoLog.toString()
                + " / " + dbUploadVideoLog.getPlayStatus() + " / " + playLength);
    }

    /**
     * Does nothing until the controller has a TimeKeeper with a log record, i.e. until a play has
     * started being timed.
     */
    protected void saveDbUploadVideoLog() {
        if (mediaController.getTimeKeeper() == null) {
            return;
        }

        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        DBUploadVideoLog dbUploadVideoLog = timeKeeper.getDBUploadVideoLog();
        if (dbUploadVideoLog != null) {
            // Duration is in milliseconds. Example: 45500 ms gives 45 seconds.
            int playLength = (int) timeKeeper.getDuration() / 1000;
            AppLogger.info(this, "saveDBUploadVideoLog: play length: " + playLength);
            fillUploadLog(dbUploadVideoLog, playLength);
            ApiManager.getInstance().getDbApi().saveUploadVideoLog(dbUploadVideoLog);
        }
    }

    protected void savePlayLogSilently() {
        saveDbUploadVideoLog();
    }

    /**
     * Same as saveDbUploadVideoLog but stamps the given play status first, so fillUploadLog writes
     * it into the JSON.
     */
    protected void saveLogWithStatus(int status) {
        AppLogger.error(this, "saveDBUploadVideoLog: ", new Exception());

        if (mediaController.getTimeKeeper() == null) {
            return;
        }

        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        DBUploadVideoLog dbUploadVideoLog = timeKeeper.getDBUploadVideoLog();
        if (dbUploadVideoLog != null) {
            dbUploadVideoLog.setPlayStatus(status);

            int playLength = (int) timeKeeper.getDuration() / 1000;
            AppLogger.info(this, "saveDBUploadVideoLog: play length: " + playLength);

            fillUploadLog(dbUploadVideoLog, playLength);
        }
    }

    /**
     * Sets the surface width to 16:9 of the display height. Example: a landscape height of 1080 px
     * gives 1080 * 16 / 9 = 1920 px.
     */
    private void resizeVideoView() {
        if (contentLayout == null) {
            return;
        }
        View s = contentLayout.findViewById(R.id.common_surface_videoView);
        if (s != null) {
            ViewGroup.LayoutParams p = s.getLayoutParams();
            p.width = DensityUtils.getDisplayHeight(this) * 16 / 9;
            s.setLayoutParams(p);
        }
    }

    /**
     * An end more than 5 s before the duration is treated as a buffering failure and shows an
     * error instead of the completion view. Example: position 590000 ms on a 600000 ms video is
     * below 595000, so it counts as an error.
     */
    private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IVideoPlayer player) {
            if (player != null
                    && player.getCurrentPosition() < player.getDuration() - 5000L) {
                AppLogger.error(this, "buffer error!");
                if (mediaController != null) {
                    mediaController.showLoadingError();
                }
                return;
            }

            if (mediaController != null) {
                mediaController.showCompletionView();
            }

            saveCompletionLog();
        }
    };
    /**
     * Saves the log and lesson record before showing the error and a toast with both codes;
     * returning false reports the error as not handled to the player.
     */
    private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {

        @Override
        public boolean onError(IVideoPlayer player, int framework_err,
                               int impl_err) {
            AppLogger.error(this, "player onError: " + framework_err + "/"
                    + impl_err);

            saveDbUploadVideoLog();
            if (mediaController != null) {
                // 保存播放记录
                mediaController.saveLessonRecord();
                mediaController.showLoadingError();
            }
            ToastUtil.showMessage2(getApplicationContext(), "播放器出错(" + framework_err + "/" + impl_err + ")");
            return false;
        }
    };

    /**
     * Translates player state changes into controller UI state and the start of periodic upload
     * ticks.
     */
    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {

        @Override
        public void onFirstPlay() {
            if (mediaController != null) {
                // The upload tick starts on the first frame, so interval uploads never run before
                // playback begins.
                mediaController.scheduleUploadTick();
                mediaController.hideFirstLoading();
                mediaController.show();
                mediaController.setPlayStatus(true);
                // The QR code is requested only while the per-lesson show count is below 10.
                if (CommonPreferences.getInstance()
                        .getCourseQrcodeShowCount(lessonId) < 10) {
                    // not request more than 10 times
                    logPresenter.loadCourseQrCode(lessonId);
                }
            }
        }

        @Override
        public void onPauseEvent() {
            mediaController.setPlayStatus(false);
        }

        @Override
        public void onStartEvent() {
            mediaController.setPlayStatus(true);
        }

        @Override
        public void onMediaPause() {
        }

        @Override
        public void onMediaPlay() {

        }

        @Override
        public void onOpenVideo() {

        }

        @Override
        public void onStop() {

        }
    };

    /**
     * Page 1 is the Q&A fragment; nothing happens if it has not been created yet.
     */
    public void refreshFaqList(int courseId) {
        FAQCourseListFragment fragment = (FAQCourseListFragment) pagerAdapter.getFragment(1);
        if (fragment != null) {
            fragment.setCategory(courseId);
            fragment.getFAQBaseListDataPresenter().refresh();
        }
    }

    /**
     * Only updates the handout id on page 2; no reload is triggered here.
     */
    public void refreshEvaluateList(int courseId) {
        CourseDetailEvaluateListFragment fragment = (CourseDetailEvaluateListFragment) pagerAdapter.getFragment(2);
        if (fragment != null) {
            fragment.setHandoutId(courseId);
        }
    }

    /**
     * Learning state is saved only for plays over 30 s (e.g. 31 s counts, 30 does not), but the
     * lesson log upload runs whenever a TimeKeeper exists.
     */
    public void uploadPlayProgress() {
        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        if (timeKeeper == null) {
            return;
        }

        int playLength = (int) timeKeeper.getDuration() / 1000;
        if (playLength > 30) {
            logPresenter.saveLearnState(
                    mediaController.getCurrentPlayListItem().getLessonId(),
                    mediaController.getCurrentPlayListItem().getCourseId(),
                    goodsId, playLength, false,
                    mediaController.getCurrentVideoSecondsLength());
        }

        uploadLessonLog();
    }

    /**
     * Reacts only to network-type payloads and ignores repeats of the last type.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof NetworkUtil.NetworkType) {
            NetworkUtil.NetworkType info = (NetworkUtil.NetworkType) data;
            if (networkType != null && networkType.equals(info)) {
                // 网络类型相同不需要重复处理
                return;
            }
            networkType = info;
            switch (info) {
                case G3:
                case G2:
                    // On 2G/3G, when mobile playback is not allowed, progress is saved and a
                    // notice shown, unless the current item plays from a local file at the chosen
                    // definition.
                    if (mediaController != null && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
                        if (mediaController.getCurrentPlayListItem() != null) {
                            BasePlayListItem item = mediaController.getCurrentPlayListItem();
                            if (mediaController.isLocalVideoPath(item.getPlayVideoUrl(CommonPreferences.getInstance().getVideoDefinition()))) {
                                return;
                            }
                        }

                        saveDbUploadVideoLog();
                        mediaController.saveLessonRecord();
                        mediaController.showMobileNetNotice();
                    }
                    break;
                case WIFI:
                    ToastUtil.showMessage2(getApplicationContext(), "现在是wifi");
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Refreshes the stored JSON, then parses it back into VideoDPLog for upload and also saves the
     * learning state; this path has no 30 s minimum.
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
        int playLength = (int) timeKeeper.getDuration() / 1000;
        fillUploadLog(dbUploadVideoLog, playLength);
        if (logPresenter != null) {
            logPresenter.uploadVideoLog(compositeSubscription,
                    new Gson().fromJson(dbUploadVideoLog.getUpLoadJson(), VideoDPLog.class));
            logPresenter.saveLearnState(
                    mediaController.getCurrentPlayListItem().getLessonId(),
                    mediaController.getCurrentPlayListItem().getCourseId(),
                    goodsId, playLength, false,
                    mediaController.getCurrentVideoSecondsLength());
        }
    }

    /**
     * Skipped when offline; the service does the upload using the lesson id, start time and, when
     * present, the database record's id.
     */
    private void uploadLessonLog() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }

        try {
            Intent intent = new Intent(this, UploadService.class);
            intent.setAction("command_upload_lesson_log");
            intent.putExtra("extra_lesson_id", mediaController.getCurrentPlayListItem().getLessonId());
            intent.putExtra("extra_lesson_start_time", mediaController.getStartPlayTime());
            if (mediaController.getTimeKeeper() != null && mediaController.getTimeKeeper().getDBUploadVideoLog() != null) {
                intent.putExtra("extra_upload_key_id", mediaController.getTimeKeeper().getDBUploadVideoLog().getSafeId());
            }
            startService(intent);
        } catch (SecurityException | IllegalStateException e) {
            AppLogger.error(this, e);
        }
    }

    /**
     * Called by VideoLogPresenter after loadCourseQrCode succeeds; the URL is passed straight to
     * the player controller.
     */
    @Override
    public void onGetCourseQrCodeSuccess(String qrcodeImgUrl) {
        mediaController.setQrCodeImageUrl(qrcodeImgUrl);
    }

    /**
     * A failed QR code request is only logged; playback is not affected.
     */
    @Override
    public void onGetCourseQrCodeFailure(Throwable e) {
        AppLogger.error(this, "onGetCourseQrCodeFailure: ", e);
    }
}
