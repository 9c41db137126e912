/*
 * Plays lesson videos full screen inside a CSProMediaController that is added to the
 * course_content_layout frame, and keeps a watch log of each viewing. Subclasses supply the videos
 * through playList or setPlayListItem once onCreate has built the player. Player and controller
 * events come back to the anonymous listeners below. They update the DBUploadVideoLog held by the
 * controller's TimeKeeper, save it through the DB API and start UploadService to send it. The
 * activity also watches device rotation through a sensor listener. It observes EventObservable for
 * network-type changes so it can stop play on a mobile network.
 */
package com.zaltenex.newclass.cspro.activity.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import base.BasePlayListItem;
import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.entity.CSProVideoDPLog;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.faq.entity.ListDialogItemBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.activity.CSProFaqListActivity;
import com.zaltenex.newclass.cspro.activity.question.CSProHomeworkAnswerActivity;
import com.zaltenex.newclass.service.UploadService;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.EventObservable;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.CSProMediaController;
import com.zaltenex.newclass.video.CommonVideoController;
import com.zaltenex.newclass.video.CommonVideoView;
import com.zaltenex.newclass.video.VideoPlayListItem;
import com.zaltenex.newclass.widget.CommonListDialog;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.StudyPathManager;
import com.umeng.pro.CourseQrCodeView;
import com.umeng.pro.NamedItem;
import com.umeng.pro.VideoLogPresenter;

import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.caidao.TimeKeeper;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Base activity shared by the CSPro video screens; it is registered as an Observer in onCreate and
 * removed in onDestroy.
 */
public class CSProBaseVideoPlayActivity extends AppBaseActivity implements
        Observer, CourseQrCodeView {
    /**
     * Screen height in pixels, set by initPlayer.
     */
    protected int screenHeight;
    protected int goodsId;
    protected int categoryId;

    /**
     * Tracks the orientation last requested by toggleOrientation or enterFullScreen; rotations
     * applied by the sensor listener do not update it.
     */
    protected boolean isLandscape = false;//竖屏
    /**
     * True when the device has a navigation bar; this picks which window flags setFullScreen sets
     * or clears.
     */
    protected boolean isImmersive = false;
    protected CSProMediaController mediaController;
    private OrientationEventListener orientationListener;
    /**
     * Last network type seen, refreshed in onResume; update uses it to skip repeated notices for
     * the same type.
     */
    private NetworkUtil.NetworkType networkType;
    protected FrameLayout frameLayout;
    /**
     * Built with qrCodeListener, so QR code results go to that listener and not to this activity's
     * own CourseQrCodeView methods.
     */
    protected VideoLogPresenter qrCodePresenter;

    /**
     * A completion event counts as a real finish only within 5 s of the end. With a 600000 ms
     * duration, a stop at 590000 ms is below 595000 and shows the loading error; a stop at 597000
     * ms is reported as complete.
     */
    private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer player) {
            if (player != null && player.getCurrentPosition() < player.getDuration() - 5 * 1000) {
                if (mediaController != null) {
                    mediaController.showLoadingError();
                }
                return;
            }

            // The complete status is written and uploaded before the controller saves the play
            // record and shows the completion view.
            reportPlayComplete();

            if (mediaController != null) {
                mediaController.savePlayRecord();
                mediaController.showCompletionView();
            }
        }
    };

    /**
     * On a player error this saves the watch log and the play record before showing the error, so
     * the time watched so far is kept.
     */
    private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer player, int what, int extra) {
            AppLogger.warn(this, "player onError: " + what + "/" + extra);
            saveWatchLog();
            if (mediaController != null) {
                mediaController.savePlayRecord();
                mediaController.showLoadingError();
            }
            ToastUtil.showMessage2(getApplicationContext(), "播放器出错(" + what + "/" + extra + ")");
            return false;
        }
    };

    /**
     * Copies the player's start and pause events into the controller's play status; the other
     * callbacks do nothing.
     */
    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onOpenVideo() {

        }

        @Override
        public void onStartEvent() {
            mediaController.setPlayStatus(true);
            mediaController.refreshPlayingState();
        }

        @Override
        public void onPauseEvent() {
            mediaController.setPlayStatus(false);
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onMediaPlay() {

        }

        @Override
        public void onMediaPause() {

        }

        // Runs when the first frame plays. It resets the controller's loading state, may request a
        // QR code, and schedules the first log save and upload.
        @Override
        public void onFirstPlay() {
            if (mediaController != null) {
                mediaController.resetContentState();
                mediaController.hideFirstLoading();
                mediaController.show();
                mediaController.setPlayStatus(true);

                VideoPlayListItem listItem = mediaController
                        .getCurrentPlayListItem();
                if (listItem != null) {
                    //获取二维码
                    if (CommonPreferences.getInstance().getCourseQrcodeShowCount(listItem.getCourseId()) < 10) {
                        qrCodePresenter.loadCourseQrCode(
                                listItem.getCourseId());
                    }
                }
                // Posting through frameLayout runs the save and upload on the UI thread one second
                // after play starts.
                frameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveWatchLog();
                        startUploadService();
                    }
                }, 1000);
            }
        }
    };

    /**
     * Passes a fetched QR code URL to the controller; a failure is only logged.
     */
    private CourseQrCodeView qrCodeListener = new CourseQrCodeView() {
        @Override
        public void onGetCourseQrCodeSuccess(String url) {
            mediaController.setQrCodeImageUrl(url);
        }

        @Override
        public void onGetCourseQrCodeFailure(Throwable e) {
            AppLogger.error(this, "onGetCourseQrCodeFailure: ", e);
        }
    };

    /**
     * 控制去全屏和竖屏的回调
     */
    private CSProMediaController.PlayerEventListener controllerListener = new CSProMediaController.PlayerEventListener() {
        // When the current item has homework, asks before leaving. Position 0 finishes, position 1
        // opens the homework screen (which also finishes), and position 2 or any other closes the
        // dialog only.
        @Override
        public void onBackClicked() {
            if (mediaController.getCurrentPlayListItem() != null &&
                    mediaController.getCurrentPlayListItem().hasHomework()) {
                CommonListDialog dialog = new CommonListDialog(
                        CSProBaseVideoPlayActivity.this);
                dialog.setTitle(getDialogTitle());
                dialog.setMessage("当前作业尚未提交，\n确定要返回任务列表吗");
                dialog.setData(new ListDialogItemBean[]{
                        new ListDialogItemBean(0, "直接返回"),
                        new ListDialogItemBean(1, "前往课后作业"),
                        new ListDialogItemBean(2, "取消")});
                dialog.setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(NamedItem item, int i) {
                        // The switch goes by the clicked position i; the entries were added in id
                        // order 0, 1, 2, so position and id agree here.
                        switch (i) {
                            case 0:
                                finish();
                                break;
                            case 1:
                                openHomeworkAnswer();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.showCenter();
            } else {
                finish();
            }
        }

        // Saves and uploads the log of the video being left before the controller switches items.
        @Override
        public void onVideoItemSelected(int mPosition) {
            pauseAndUpload();
        }

        @Override
        public void onToggleScreenClicked() {
            toggleOrientation();
        }

        @Override
        public void onHomeworkEnterClicked() {
            openHomeworkAnswer();
        }

        // Same flow as onBackClicked, except that position 0 moves on to the next study-path task
        // instead of finishing.
        @Override
        public void onNextTaskClicked() {
            if (mediaController.getCurrentPlayListItem() != null &&
                    mediaController.getCurrentPlayListItem().hasHomework()) {
                CommonListDialog dialog = new CommonListDialog(
                        CSProBaseVideoPlayActivity.this);
                dialog.setTitle(getDialogTitle());
                dialog.setMessage("  当前知识点还有课后作业未完成，\n要前往下一个任务吗");
                dialog.setData(new ListDialogItemBean[]{
                        new ListDialogItemBean(0, "确认前往"),
                        new ListDialogItemBean(1, "前往课后作业"),
                        new ListDialogItemBean(2, "取消")});
                dialog.setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(NamedItem item, int i) {
                        switch (i) {
                            case 0:
                                openStudyPath();
                                break;
                            case 1:
                                openHomeworkAnswer();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.showCenter();
            } else {
                openStudyPath();
            }
        }

        @Override
        public void onUploadByIntervalHandler() {
            uploadStudyLog();
        }

        // While the screen is locked, the sensor listener is disabled so the requested orientation
        // stops following the device.
        @Override
        public void onLockStateChanged(boolean isLock) {
            if (isLock) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "FullScreen_clickScreenLock");
                orientationListener.disable();
            } else {
                orientationListener.enable();
            }
        }

        @Override
        public void onBeforeVideoSwitch(int position) {
            pauseAndUpload();
        }

        // Works in whole seconds. With a 300000 ms duration and position 290000 ms, 300 - 290 = 10
        // reports completion; at 295000 ms or later the gap is 5 or less and the completion view
        // is shown once. Because the gap must equal exactly 10, an update that skips that second
        // sends no report, and several updates within it each send one.
        @Override
        public void onProgressUpdated(long position) {
            long duration = mediaController.getDuration() / 1000;
            if (duration > 0) {
                long currPositionSec = position / 1000;
                if (duration - currPositionSec == 10) {
                    AppLogger.info(this, "onPlayPositionChanged: " + duration + " / " + currPositionSec);
                    reportPlayComplete();
                }

                if (duration - currPositionSec <= 5) {
                    if (mediaController != null) {
                        if (!mediaController.isCompletionViewShowing()) {
                            mediaController.showCompletionView();
                        }

                    }
                }
            }
        }

        @Override
        public void onIntervalCheck() {
        }

        // Opens the FAQ list for the current item's object, course, category and goods ids;
        // nothing happens when no item is selected.
        @Override
        public void onFaqClicked() {
            VideoPlayListItem itemItem = mediaController.getCurrentPlayListItem();
            if (itemItem != null) {
                CSProFaqListActivity.start(CSProBaseVideoPlayActivity.this,
                        itemItem.getObjId(),
                        itemItem.getCourseId(),
                        itemItem.getCategoryId(),
                        itemItem.getGoodsId());
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * The order matters. The layout must be set before frameLayout is looked up, frameLayout must
     * exist before initPlayer adds the controller to it, and the sensor listener must exist before
     * enterFullScreen enables it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras leave categoryId at 0 and goodsId at -1.
        categoryId = getIntent().getIntExtra("intent_category_id", 0);
        goodsId = getIntent().getIntExtra("intent_goods_id", -1);

        setContentView(R.layout.cspro_activity_video_play);

        isImmersive = DensityUtils.hasNavigationBar(this);

        qrCodePresenter = new VideoLogPresenter(qrCodeListener, ApiManager.getInstance().getServerApi());

        frameLayout = (FrameLayout) findViewById(R.id.course_content_layout);
        initPlayer();
        EventObservable.getInstance().addObserver(this);

        //横竖屏切换监听
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The angle ranges are exclusive. 90 degrees gives reverse landscape and 270 gives
                // landscape, while angles near 0 or 180 (for example 10 or 200) change nothing.
                // Sensor rotation therefore only switches between the two landscape sides and
                // never returns to portrait.
                if (orientation > 55 && orientation < 125) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 235 && orientation < 305) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };

        enterFullScreen();
    }

    /**
     * The upload runs before mediaController.onDestroy because it reads the controller's current
     * item and TimeKeeper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventObservable.getInstance().deleteObserver(this);
        if (orientationListener != null) {
            orientationListener.disable();
        }

        uploadIfNeeded();

        if (mediaController != null) {
            mediaController.onDestroy();
        }
    }

    /**
     * Starts an upload only when an item is loaded and a TimeKeeper exists; startUploadService
     * then also requires a stored log and a connection.
     */
    public void uploadIfNeeded() {
        if (mediaController.getCurrentPlayListItem() != null) {
            if (mediaController.getTimeKeeper() == null) {
                return;
            }
            startUploadService();
        }
    }

    /**
     * Saves the watch log and play record whenever the activity leaves the foreground, so a
     * process kill after this keeps them.
     */
    @Override
    protected void onPause() {
        super.onPause();

        saveWatchLog();
        mediaController.savePlayRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkType = NetworkUtil.getConnectedNetworkType(this);
    }

    /**
     * Pauses a playing video when the activity is no longer visible; a paused or missing view is
     * left as is.
     */
    @Override
    protected void onStop() {
        super.onStop();
        CommonVideoController controller = mediaController;
        if (controller != null && controller.getCommonVideoView() != null
                && mediaController.getCommonVideoView().isPlaying()) {
            mediaController.getCommonVideoView().pause();
        }
    }

    /**
     * Makes the frame fill its parent, adds a new controller to it, and attaches the four
     * listeners. Later calls to mediaController rely on this having run in onCreate.
     */
    protected void initPlayer() {
        screenHeight = DensityUtils.getScreenHeight(this);
        int height = screenHeight * 9 / 16;

        setViewSize(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaController = new CSProMediaController(this);
        frameLayout.addView(mediaController);

        mediaController.getCommonVideoView().setOnPlayStateChangeListener(
                playStateListener);
        mediaController.setOnEventListener(controllerListener);
        mediaController.getCommonVideoView().setOnErrorListener(errorListener);
        mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
    }

    /**
     * Does nothing for a null or empty list. With more than one item it shows the play-list view
     * and the next button, and with one item it hides both. currIndex is passed to the controller
     * unchecked.
     */
    protected void playList(ArrayList<VideoPlayListItem> videoList, int currIndex) {
        if (videoList != null && videoList.size() > 0) {
            if (videoList.size() > 1) {
                mediaController.setVideoPlayListView(true);
                mediaController.setPlayNextButtonVisible(true);
            } else {
                mediaController.setVideoPlayListView(false);
                mediaController.setPlayNextButtonVisible(false);
            }
            mediaController.setPlayList(videoList);
            mediaController.setPlayVideoByPos(currIndex);
        }
    }

    /**
     * Wraps one item in a new single-element list and starts it through setPlayVideoPath instead
     * of by index.
     */
    protected void setPlayListItem(VideoPlayListItem listItem) {
        ArrayList<VideoPlayListItem> videoList = new ArrayList<>();
        videoList.add(listItem);
        mediaController.setPlayList(videoList);
        mediaController.setPlayVideoPath(true);
    }

    /**
     * Flips between portrait and landscape based on isLandscape. After the sensor has chosen
     * reverse landscape the flag is still true, so a toggle goes to portrait.
     */
    private void toggleOrientation() {
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isLandscape = !isLandscape;
    }

    /**
     * Marks the activity as landscape and switches the window to full screen before resizing the
     * frame. It enables the sensor listener if one exists and tells the controller to use its
     * landscape layout.
     */
    private void enterFullScreen() {
        isLandscape = true;
        setFullScreen(true);
        adjustSurfaceWidth();
        setViewSize(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (orientationListener != null) {
            orientationListener.enable();
        }
        if (mediaController != null) {
            mediaController.setMediaControllerOrientation(true);
        }
    }

    /**
     * Sets the surface width to the screen width times 16/9, multiplying before the integer
     * division: 1080 px gives 17280 / 9 = 1920 px. It is skipped if the frame or the surface view
     * is absent.
     */
    private void adjustSurfaceWidth() {
        if (frameLayout == null)
            return;
        View videoView = frameLayout.findViewById(R.id.common_surface_videoView);
        if (videoView != null) {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = DensityUtils.getScreenWidth(this) * 16 / 9;
            videoView.setLayoutParams(params);
        }
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the view must sit directly inside a FrameLayout;
     * otherwise the cast throws ClassCastException.
     */
    protected void setViewSize(View view, int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        params.height = height;
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Enabling sets FLAG_FULLSCREEN. On devices with a navigation bar it also ORs in the
     * layout-fullscreen and stable flags, keeping the existing bits, and makes the status bar
     * transparent on M and later. Disabling undoes this per branch and always clears
     * FLAG_LAYOUT_NO_LIMITS.
     */
    private void setFullScreen(boolean enabled) {
        if (enabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (isImmersive) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }

        } else {
            if (isImmersive) {
                View decorView = getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    getWindow().setStatusBarColor(Color.BLACK);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Clears only the fullscreen bit and keeps every other window flag.
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Builds the JSON upload record from the current item, converting every millisecond value to
     * seconds. For example, a position of 125400 ms is stored as 125. It then copies the lesson,
     * user, start time and source onto the DB entry and saves it. Nothing is written when no item
     * is loaded. Callers must make sure the TimeKeeper is not null, because its play time is read
     * here.
     */
    protected void updateDBUploadVideoLog(DBUploadVideoLog dbUploadVideoLog, int length) {
        CSProVideoDPLog dpVideoLog = new CSProVideoDPLog();
        VideoPlayListItem listItem = mediaController.getCurrentPlayListItem();
        if (listItem != null) {
            dpVideoLog.resourceId = listItem.getResourceId();
            dpVideoLog.resourceType = listItem.getResourceType();
            dpVideoLog.categoryId = listItem.getCategoryId();
            dpVideoLog.length = length;
            dpVideoLog.videoLength =
                    (int) (mediaController.getTimeKeeper().getVideoPlayTime() / 1000);
            //时间为秒
            CommonVideoView videoView = (CommonVideoView) mediaController
                    .getCommonVideoView();
            if (videoView != null) {
                dpVideoLog.position = mediaController.getCurrentPosition() / 1000;
            }

            if (videoView != null && videoView.hasSeeked())
                dpVideoLog.type = 3; // 点播三次 从第一次到第二次拖动为三次
            else
                dpVideoLog.type = 1; // 点播
            dpVideoLog.startTime = mediaController.getStartPlayTime();

            // The play status comes from the DB entry, so updatePlayStatus must set it before
            // calling here for it to appear in the JSON.
            dpVideoLog.status = dbUploadVideoLog.getPlayStatus();
            dpVideoLog.startPosition = listItem.getStartPlayPosition() / 1000;
            dpVideoLog.speed = mediaController.getCommonVideoView().getCurrentPlayRate();
            dbUploadVideoLog.setUpLessonId(listItem.getLessonId());
            dbUploadVideoLog.setUpUserId(AccountUtils.getUserId());
            dbUploadVideoLog.setUpStartTime(mediaController.getStartPlayTime());
            dbUploadVideoLog.setUpLoadJson(dpVideoLog.writeJson());
            dbUploadVideoLog.setSourceId(listItem.getResourceId());
            dbUploadVideoLog.setSourceType(2);
            ApiManager.getInstance().getDbApi().saveUploadVideoLog(dbUploadVideoLog);
            AppLogger.info(this, "CSPro updateDBUploadVideoLog: " + dbUploadVideoLog.toString() +
                    " / " + dbUploadVideoLog.getPlayStatus() + " / " + length);
        }
    }

    /**
     * Marks the current log with status 1 through updatePlayStatus and then tries an upload.
     */
    private void reportPlayComplete() {
        AppLogger.info("cspro", "play complete : " +
                mediaController.getCurrentPosition() + " / " + mediaController.getDuration());
        updatePlayStatus(1);
        startUploadService();
    }

    /**
     * Skips the update when there is no TimeKeeper or no stored log.
     */
    protected void updatePlayStatus(int status) {
        if (mediaController.getTimeKeeper() == null) {
            return;
        }
        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        DBUploadVideoLog log = timeKeeper.getDBUploadVideoLog();
        if (log != null) {
            log.setPlayStatus(status);
            // The cast binds before the division: a duration of 95600 ms becomes the int 95600 and
            // then 95 seconds.
            updateDBUploadVideoLog(log, (int) timeKeeper.getDuration() / 1000);
        }
    }

    /**
     * Rewrites the stored log with the current duration and starts an upload; it is skipped only
     * when there is no TimeKeeper.
     */
    private void uploadStudyLog() {
        if (mediaController.getTimeKeeper() == null) {
            return;
        }

        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        updateDBUploadVideoLog(
                timeKeeper.getDBUploadVideoLog(),
                (int) timeKeeper.getDuration() / 1000);
        startUploadService();
    }

    /**
     * Used before a video switch so the time watched on the outgoing item is saved and sent.
     */
    private void pauseAndUpload() {
        //切换视频，进行有效时间统计并保存上传日志
        saveWatchLog();
        startUploadService();
    }

    /**
     * Refreshes the TimeKeeper's log and saves it to the database; nothing is saved without a
     * TimeKeeper or log.
     */
    protected void saveWatchLog() {
        if (mediaController.getTimeKeeper() == null) {
            return;
        }
        TimeKeeper timeKeeper = mediaController.getTimeKeeper();
        DBUploadVideoLog log = timeKeeper.getDBUploadVideoLog();
        if (log != null) {
            updateDBUploadVideoLog(log, (int) timeKeeper.getDuration() / 1000);
            ApiManager.getInstance().getDbApi().saveUploadVideoLog(log);
        }
    }

    /**
     * Runs only with a network connection and a stored log. The intent carries the start time,
     * source id and type, and the safe id that UploadService uses to find the record. Both
     * SecurityException and IllegalStateException, which startService can throw, are caught and
     * logged so play is not interrupted.
     */
    protected void startUploadService() {
        if (NetworkUtil.isNetworkConnected(this)) {
            try {

                if (mediaController.getTimeKeeper() != null
                        && mediaController.getTimeKeeper().getDBUploadVideoLog() != null) {
                    DBUploadVideoLog log = mediaController.getTimeKeeper().getDBUploadVideoLog();
                    Intent uploadIntent = new Intent(CSProBaseVideoPlayActivity.this,
                            UploadService.class);
                    uploadIntent.setAction("command_upload_cspro_video_log");
                    uploadIntent.putExtra("extra_lesson_start_time",
                            mediaController.getStartPlayTime());
                    uploadIntent.putExtra("extra_source_id", log.getSourceId());
                    uploadIntent.putExtra("extra_source_type", log.getSourceType());
                    uploadIntent.putExtra("extra_upload_key_id", log.getSafeId());
                    startService(uploadIntent);
                }
            } catch (SecurityException | IllegalStateException ex) {
                AppLogger.error(this, ex);
            }
        }
    }

    /**
     * Builds the resource description from the current item and opens the homework screen with its
     * question ids and this activity's goodsId. It then finishes this screen; with no item it does
     * nothing.
     */
    protected void openHomeworkAnswer() {
        VideoPlayListItem playListItem = mediaController.getCurrentPlayListItem();
        if (playListItem != null) {
            CSProResource csProResource = new CSProResource();
            csProResource.setResourceId((int) playListItem.getResourceId());
            csProResource.setResourceType(playListItem.getResourceType());
            csProResource.setResourceName(playListItem.getName());
            csProResource.setObjId((int) playListItem.getObjId());
            csProResource.setObjName(playListItem.getObjName());
            csProResource.setObjType(1);
            CSProHomeworkAnswerActivity.start(
                    CSProBaseVideoPlayActivity.this,
                    (ArrayList) playListItem.getQuestionIds(),
                    csProResource,
                    playListItem.getCategoryId(),
                    playListItem.getCourseId(),
                    (int) playListItem.getObjId(),
                    playListItem.getObjName(),
                    goodsId);
            finish();
        }
    }

    /**
     * Advances the shared StudyPathManager before any checks. It then opens the next path and
     * finishes only when both a next path and a current item exist; otherwise the activity stays
     * open.
     */
    protected void openStudyPath() {
        CSProStudyPathRes.StudyPathBean pathBean =
                StudyPathManager.getInstance().advanceToNextPath();
        VideoPlayListItem playListItem = mediaController.getCurrentPlayListItem();
        if (pathBean != null && playListItem != null) {
            StudyPathManager.openStudyPath(
                    this,
                    pathBean,
                    playListItem.getCategoryId(),
                    playListItem.getCourseId(),
                    playListItem.getGoodsId()
            );
            finish();
        }
    }

    /**
     * Reacts only to NetworkType data that differs from the last type seen, and stores the new
     * type before acting on it.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof NetworkUtil.NetworkType) {

            NetworkUtil.NetworkType type = (NetworkUtil.NetworkType) data;
            if (networkType != null && networkType.equals(type)) {
                return;
            }
            networkType = type;
            switch (type) {
                case WIFI:
                    ToastUtil.showMessage2(getApplicationContext(), "现在是wifi");
                    break;
                case G3:
                case G2:
                    // On a 2G or 3G network, unless mobile play is allowed, the check below
                    // decides whether to stop. It looks at the URL for the current definition: a
                    // local file keeps playing, and a stream saves the log and play record before
                    // the mobile-network notice is shown.
                    if (mediaController != null
                            && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
                        boolean isLocalVideo = false;
                        if (mediaController.getCurrentPlayListItem() != null) {
                            BasePlayListItem item = mediaController.getCurrentPlayListItem();
                            isLocalVideo = item != null && mediaController.isLocalPath(item
                                    .getPlayVideoUrl(
                                            CommonPreferences.getInstance().getVideoDefinition()));
                        }

                        if (isLocalVideo) {//本地视频播放，直接播放
                            return;
                        }
                        saveWatchLog();
                        mediaController.savePlayRecord();
                        mediaController.showMobileNetNotice();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Title for the leave and next-task dialogs; subclasses may override it.
     */
    protected String getDialogTitle() {
        return "小智老师提醒";
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    public void I() {

    }

    /**
     * Left empty because QR code results are sent to qrCodeListener, which the presenter was built
     * with.
     */
    @Override
    public void onGetCourseQrCodeSuccess(String result) {

    }

    @Override
    public void onGetCourseQrCodeFailure(Throwable t) {

    }

    public void g(int percent) {

    }

    public com.garledor.android.download.DownloadManager W0() {
        return null;
    }

}
