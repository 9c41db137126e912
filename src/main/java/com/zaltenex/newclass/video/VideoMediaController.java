/*
 * Drives the on-screen controls of a course video player, switching between portrait, landscape
 * and a locked landscape mode, each with its own bottom bar and seek bar. A PlayListController
 * holds the lessons, and setPlayVideoPath resolves the current item's URL from the stored
 * definition preference before handing it to the video view. Side panels in the right layout for
 * the lesson list, definition and speed are inflated on first use and reused after that. A QR
 * image is shown once at the 25th second after setQrCodeImageUrl, and it hides after a timer or
 * when a panel opens. Host callbacks go out through MediaControllerListener.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BasePlayListItem;
import base.IBaseVideoView;
import base.IVideoPlayer;
import base.PlayListController;
import base.SimplePlayListItem;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.videocontroller.CourseVideoPlaySpeedView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;

import io.vov.vitamio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Extends CommonVideoController, which owns the shared seekBar field, the message handler, the
 * auto-hide logic and mIsLocked; this class decides which of its own views fill those roles.
 */
public class VideoMediaController extends CommonVideoController implements View.OnClickListener {
    /**
     * Receives user actions and timed events; every use is null-checked, so the controller works
     * with no listener set.
     */
    public MediaControllerListener eventListener;
    /**
     * Video view taken from the superclass in the constructor; playback, rate, position and
     * duration all go through it.
     */
    private IBaseVideoView videoView5;

    private LinearLayout topLayout5;
    private RelativeLayout bottomLayout5;
    private RelativeLayout lockedBottomLayout;
    private View backView;
    private View toggleScreenView;
    private SeekBar portraitSeekBar;
    private SeekBar horizontalSeekBar;
    private SeekBar lockSeekBar;
    private TextView horizontalTotalTimeView;
    private TextView portraitTotalTimeView;
    private TextView horizontalCurrentTimeView;
    private TextView portraitCurrentTimeView;
    private Context context5;
    private ImageView horizontalPlayView;
    private ImageView portraitPauseView;
    private ImageView nextLessonView;
    private ImageView portraitReplayView;
    private ImageView horizontalReplayView;
    private RelativeLayout contentLayout5;
    private View pendingNoticeView;
    private View loadingErrorView;
    private View mobileNetNoticeView;
    private View horizontalBottomView;
    private View portraitBottomView;
    private View lockedBottomView;
    private RelativeLayout rightLayout;
    private TextView titleView5;
    private TextView speedView5;
    private View videosView;
    private View speedListRootView;
    private TextView definitionView5;
    private View definitionListRootView;
    private View videosListRootView;
    private ImageView qrCodeImageView;

    /**
     * Wall-clock millis recorded each time setPlayVideoPath starts a video, read back through
     * getStartPlayTime.
     */
    private long startPlayTime;
    private PlayListController<BasePlayListItem> playListController;
    private VideosPlayListAdapter playListAdapter;
    private CourseVideoDefinitionView definitionListView;

    private Button mSeeMoreButton;
    private CountDownTimer mQrCodeTimer;
    /**
     * True while no QR timer is running; setRightViewVisible(false) fades the image back in only
     * while this is false.
     */
    private boolean mQrCodeHidden = true;
    /**
     * Set by setQrCodeImageUrl and cleared after the single display in getPlayPosition, so each
     * new URL allows exactly one showing.
     */
    private boolean mQrCodeUpdatePending;
    /**
     * Lock toggle built in code rather than from layout; isVideoLocked reads its checked state.
     */
    private CheckBox mLockCheckBox;
    private String mQrCodeImageUrl;

    public VideoMediaController(Context context) {
        this(context, null);
    }

    /**
     * The order matters: lockedRightLayout5 must be found before initLockCheckBox adds the
     * checkbox to it, and videoView5 and speedView5 must exist before updateSpeedView calls
     * setRate and setText.
     */
    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        context5 = context;
        playListController = new PlayListController<>();
        topLayout5 = (LinearLayout) findViewById(R.id.common_controller_top_layout);
        bottomLayout5 = (RelativeLayout) findViewById(R.id.common_controller_bottom_layout);
        lockedBottomLayout = (RelativeLayout) findViewById(R.id.common_controller_locked_bottom_layout);
        contentLayout5 = (RelativeLayout) findViewById(R.id.common_controller_content_layout);
        lockedRightLayout5 = (RelativeLayout) findViewById(R.id.common_controller_locked_right_layout);
        initLockCheckBox();
        rightLayout = (RelativeLayout) findViewById(R.id.common_controller_right_layout);
        qrCodeImageView = (ImageView) findViewById(R.id.common_iv_qrcode);
        videoView5 = super.getCommonVideoView();
        mSeeMoreButton = (Button) findViewById(R.id.btn_see_more);
        mSeeMoreButton.setOnClickListener(this);

        initViews();
        updateSpeedView();
        updateDefinitionText();
        initAnimations();
    }

    /**
     * The slide animations for the see-more button reuse the durations of the superclass's top-bar
     * animations so they move in step with the controls; topInAnimation and topOutAnimation must
     * already be set by the superclass.
     */
    private void initAnimations() {
        mShowAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        mShowAnimation.setDuration(topInAnimation.getDuration());

        mHideAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        mHideAnimation.setAnimationListener(mHideAnimationListener);
        mHideAnimation.setDuration(topOutAnimation.getDuration());
    }

    private Animation mHideAnimation;
    private Animation mShowAnimation;

    /**
     * A hide animation does not change visibility by itself, so the button is set to GONE only
     * once the slide-out ends.
     */
    private Animation.AnimationListener mHideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mSeeMoreButton.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Maps the stored speed index 0..5 to the same index in SPEED_VALUES and SPEED_LABELS. Any
     * other stored value keeps the defaults at index 1, so a stored 7 plays at SPEED_VALUES[1]
     * with label SPEED_LABELS[1].
     */
    private void updateSpeedView() {
        String playSpeedText = BaseVideoPlaySpeedView.SPEED_LABELS[1];
        float playSpeedVal = BaseVideoPlaySpeedView.SPEED_VALUES[1];
        int playSpeed = CommonPreferences.getInstance().getMediaPlaySpeed();
        switch (playSpeed) {
            case 0: {
                playSpeedVal = BaseVideoPlaySpeedView.SPEED_VALUES[0];
                playSpeedText = BaseVideoPlaySpeedView.SPEED_LABELS[0];
                break;
            }
            case 1: {
                playSpeedVal = BaseVideoPlaySpeedView.SPEED_VALUES[1];
                playSpeedText = BaseVideoPlaySpeedView.SPEED_LABELS[1];
                break;
            }
            case 2: {
                playSpeedVal = BaseVideoPlaySpeedView.SPEED_VALUES[2];
                playSpeedText = BaseVideoPlaySpeedView.SPEED_LABELS[2];
                break;
            }
            case 3: {
                playSpeedVal = BaseVideoPlaySpeedView.SPEED_VALUES[3];
                playSpeedText = BaseVideoPlaySpeedView.SPEED_LABELS[3];
                break;
            }
            case 4: {
                playSpeedVal = BaseVideoPlaySpeedView.SPEED_VALUES[4];
                playSpeedText = BaseVideoPlaySpeedView.SPEED_LABELS[4];
                break;
            }
            case 5: {
                playSpeedVal = BaseVideoPlaySpeedView.SPEED_VALUES[5];
                playSpeedText = BaseVideoPlaySpeedView.SPEED_LABELS[5];
                break;
            }

        }
        // The rate is applied to the player as well as to the label, which is why setPlayVideoPath
        // calls this again after every new video path.
        videoView5.setRate(playSpeedVal);
        speedView5.setText(playSpeedText);
    }

    /**
     * Only updates the label from the stored definition; it does not change the playing URL.
     */
    private void updateDefinitionText(){
        int selectedDefinition = CommonPreferences.getInstance().getVideoDefinition();
        setCurrentPlayDefinitionViewText(selectedDefinition);
    }

    /**
     * Inflates the top bar, then the horizontal and vertical bottom bars into the same
     * bottomLayout5, and the locked seek bar into its own layout. The views are then found by id,
     * and the click and seek listeners are wired to this controller.
     */
    private void initViews() {
        LayoutInflater.from(context5).inflate(R.layout.course_video_top_layout, topLayout5, true);

        LayoutInflater.from(context5).inflate(R.layout.cspro_video_bottom_horizontal_layout, bottomLayout5, true);
        LayoutInflater.from(context5).inflate(R.layout.course_video_bottom_vertial_layout, bottomLayout5, true);
        LayoutInflater.from(context5).inflate(R.layout.locked_seekbar_layout, lockedBottomLayout, true);
        lockedBottomView = lockedBottomLayout.getChildAt(0);
        lockSeekBar = (SeekBar) lockedBottomLayout.findViewById(R.id.lock_sbar_controller);
        lockSeekBar.setPadding(0, 0, 0, 0);
        lockSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Child order follows inflation order: index 0 is the horizontal bar and index 1 the
        // portrait bar. setMediaControllerOrientation below relies on both being set here.
        if (bottomLayout5.getChildCount() == 2) {
            horizontalBottomView = bottomLayout5.getChildAt(0);
            portraitBottomView = bottomLayout5.getChildAt(1);
        }
        backView = findViewById(R.id.icon_video_controller_back_img);
        titleView5 = (TextView) findViewById(R.id.icon_video_controller_title_view);
        toggleScreenView = findViewById(R.id.btn_toggle_screen);

        // All three seek bars share seekBarListener, so whichever one is assigned to seekBar
        // behaves the same way; zero padding lets each bar run edge to edge.
        horizontalSeekBar = (SeekBar) findViewById(R.id.sbar_controller);
        horizontalSeekBar.setPadding(0, 0, 0, 0);
        horizontalSeekBar.setOnSeekBarChangeListener(seekBarListener);
        portraitSeekBar = (SeekBar) findViewById(R.id.sbar_portrait_controller);
        portraitSeekBar.setPadding(0, 0, 0, 0);
        portraitSeekBar.setOnSeekBarChangeListener(seekBarListener);

        horizontalCurrentTimeView = (TextView) findViewById(R.id.tv_horizontal_controller_current_time);
        horizontalTotalTimeView = (TextView) findViewById(R.id.tv_horizontal_controller_total_time);
        portraitCurrentTimeView = (TextView) findViewById(R.id.tv_portrait_controller_current_time);
        portraitTotalTimeView = (TextView) findViewById(R.id.tv_portrait_controller_total_time);
        speedView5 = (TextView) findViewById(R.id.tv_horizontal_controller_speed);
        definitionView5 = (TextView) findViewById(R.id.tv_horizontal_controller_definition);
        videosView = findViewById(R.id.chk_horizontal_controller_videos);

        horizontalPlayView = (ImageView) findViewById(R.id.chk_horizontal_controller_start);
        portraitPauseView = (ImageView) findViewById(R.id.icon_portrait_pause_btn);
        nextLessonView = (ImageView) findViewById(R.id.chk_horizontal_controller_next_lesson);
        portraitReplayView = (ImageView) findViewById(R.id.portrait_controller_replay_view);
        horizontalReplayView = (ImageView) findViewById(R.id.horizontal_controller_replay_view);
        lockSeekBar = (SeekBar) lockedBottomView.findViewById(R.id.lock_sbar_controller);

        // Starts in the portrait arrangement, then corrects only the active seekBar if the device
        // is already in landscape.
        setMediaControllerOrientation(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seekBar = horizontalSeekBar;
        } else {
            seekBar = portraitSeekBar;
        }

        //注册监听器
        toggleScreenView.setOnClickListener(this);
        speedView5.setOnClickListener(this);
        definitionView5.setOnClickListener(this);
        videosView.setOnClickListener(this);
        horizontalPlayView.setOnClickListener(this);
        portraitPauseView.setOnClickListener(this);
        nextLessonView.setOnClickListener(this);
        backView.setOnClickListener(this);
        portraitReplayView.setOnClickListener(this);
        horizontalReplayView.setOnClickListener(this);

        // Controls start hidden, and the superclass's show and hide logic reveals them later.
        topLayout5.setVisibility(View.GONE);
        bottomLayout5.setVisibility(View.GONE);
    }

    /**
     * True when any overlay is showing (mobile-network notice, loading error, or the view held in
     * pendingNoticeView); performClick and performDoubleClick use it to ignore taps on the video
     * while an overlay is up.
     */
    private boolean isAnyNoticeVisible() {
        if (pendingNoticeView != null && pendingNoticeView.getVisibility() == VISIBLE) {
            return true;
        }
        if (loadingErrorView != null && loadingErrorView.getVisibility() == VISIBLE) {
            return true;
        }
        if (mobileNetNoticeView != null && mobileNetNoticeView.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    public BasePlayListItem getCurrentPlayListItem() {
        return playListController.getCurrentPlayItem();
    }

    /**
     * Both getters fall back to 0 when there is no video view, so callers never need a null check.
     */
    public long getCurrentPosition() {
        if (videoView5 != null) {
            return videoView5.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (videoView5 != null) {
            return videoView5.getDuration();
        }
        return 0;
    }

    public long getStartPlayTime() {
        return this.startPlayTime;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        if (videoView5 != null) {
            return videoView5.getMediaPlayer();
        }
        return null;
    }

    /**
     * Only the total-time label of the current orientation is updated; the other keeps its old
     * text until the next duration change in that orientation.
     */
    @Override
    protected void onDurationChanged(long duration) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalTotalTimeView.setText(StringUtils.generateTime(duration));
        } else {
            portraitTotalTimeView.setText(StringUtils.generateTime(duration));
        }
    }

    /**
     * Returns 1 for a non-empty URL not starting with "http", such as "/storage/a.mp4", and 2 for
     * empty or http(s) URLs. setPlayVideoPath shows the mobile-data notice only for results other
     * than 1.
     */
    private int getVideoSourceType(String playUrl) {
        if (TextUtils.isEmpty(playUrl) || playUrl.startsWith("http")) {
            return 2;
        }
        return 1;
    }

    /**
     * Moves to the next lesson if one exists and its video is valid; otherwise a toast says the
     * next lesson's video is faulty or that this is already the last lesson. setPlayVideoPath then
     * plays whatever getCurrentPlayItem returns.
     */
    private void playNextVideo() {
        SimplePlayListItem videoListItem = playListController.getNextPlayItem();
        if (videoListItem != null) {
            if (videoListItem.isValidVideo()) {
                if (eventListener != null) {
                    // The listener gets the play position read before playback of the next item is
                    // started.
                    eventListener.onPlayPositionLeft(playListController.getCurrentPlayPosition());
                }

                stopPlayback();
                setPlayVideoPath(true);
            } else {
                ToastUtil.showMessage2(getContext(), "下一讲视频资源异常！");
            }
        } else {
            ToastUtil.showMessage2(getContext(), "当前已是最后一讲！");
        }
    }

    /**
     * Key passed to the preference that counts how often the course QR code has been shown.
     */
    private int mStorageKey;

    /**
     * Clears the previous image before Glide loads the new URL, so a stale code never shows during
     * the load. Then it restarts a single 20,001 ms timer whose only effect is in onFinish.
     */
    private void showQrCodeImage() {
        Log.d("MediaController", "showQrCodeImage: ");
        qrCodeImageView.setImageDrawable(null);
        qrCodeImageView.setVisibility(VISIBLE);
        Glide.with(getContext())
                .load(mQrCodeImageUrl)
                .into(qrCodeImageView);
        // A timer still running from an earlier showing is cancelled, so two timers never hide the
        // image at different times.
        if (mQrCodeTimer != null) {
            mQrCodeTimer.cancel();
            mQrCodeTimer = null;
        }
        mQrCodeTimer = new CountDownTimer(20 * 1000 + 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mQrCodeHidden = true;
                hideQrCodeImage();
            }
        };
        // Marks the image as visible, so a side panel closed during the 20 s brings it back with a
        // fade-in.
        mQrCodeHidden = false;
        mQrCodeTimer.start();
    }

    @Override
    protected void onPositionChanged(long position) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalCurrentTimeView.setText(StringUtils.generateTime(position));
        } else {
            portraitCurrentTimeView.setText(StringUtils.generateTime(position));
        }
    }

    /**
     * Adds two message codes to the superclass handling. Code 8 forwards to onTimeCheck. Code 6
     * calls onUploadByIntervalHandler and reposts itself after 5 * 60 * 1000 = 300,000 ms.
     */
    @Override
    protected void onMessage(CommonVideoController controller, Message msg) {
        super.onMessage(controller, msg);
        switch (msg.what) {
            case 8:
                if (eventListener != null) {
                    eventListener.onTimeCheck();
                }
                break;
            case 6:
                // The chain continues only while there is a connection and a listener; one pass
                // with no network or no listener stops it until code 6 is posted again.
                if (NetworkStateUtils.isNetworkConnected(context5)) {
                    if (eventListener != null) {
                        eventListener.onUploadByIntervalHandler();
                        handler.sendSignalMessageDelayed(handler.obtainMessage(6), 5 * 60 * 1000);
                    }
                }
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_video_controller_back_img:
                if (null != eventListener) {
                    eventListener.onBackPressed();
                }
                break;
            case R.id.btn_toggle_screen:
                // Leaving landscape always unlocks first, so portrait never keeps the locked
                // layout.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setVideoLockState(false);
                } else {
                    if (mLockCheckBox == null) {
                        initLockCheckBox();
                    }
                }

                if (null != eventListener) {
                    eventListener.onToggleScreen();
                }
                break;
            case R.id.icon_portrait_pause_btn:
            case R.id.chk_horizontal_controller_start:
                togglePlay();
                break;
            case R.id.chk_horizontal_controller_next_lesson:
                playNextVideo();
                break;
            //播放列表
            case R.id.chk_horizontal_controller_videos:
                // Closing and then reopening the right layout hides any panel left open by an
                // earlier choice, so only the list shown below is visible.
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);

                // The list view, RecyclerView and adapter are built once; later openings only move
                // the selection to the current item and refresh the rows.
                if (null == videosListRootView) {
                    LayoutInflater.from(context5).inflate(R.layout.course_horizontal_videos_list_layout, rightLayout, true);
                    videosListRootView = rightLayout.findViewById(R.id.course_horizontal_videos_list_root_view);
                    RecyclerView recyclerView = (RecyclerView) rightLayout.findViewById(R.id.course_horizontal_videos_recycler_view);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context5);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    playListAdapter = new VideosPlayListAdapter(context5);
                    playListAdapter.setData(playListController.getPlayList());
                    recyclerView.setAdapter(playListAdapter);
                    playListAdapter.setItemClickListener(new VideosPlayListAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Tapping the lesson already playing does nothing; any other row
                            // notifies the listener and restarts playback at that position.
                            if (position != playListController.getCurrentPlayPosition()) {
                                if (eventListener != null) {
                                    eventListener.onPlayItemSelected(position);
                                }
                                setPlayVideoByPos(position);
                            }
                        }
                    });

                    if (getCurrentPlayListItem() != null) {
                        playListAdapter.setSelectedPosition(playListController.getCurrentPlayPosition());
                    }
                } else {
                    if (playListAdapter != null && getCurrentPlayListItem() != null) {
                        playListAdapter.setSelectedPosition(playListController.getCurrentPlayPosition());
                        playListAdapter.notifyDataSetChanged();
                    }
                }

                videosListRootView.setVisibility(VISIBLE);
                break;
            //SD HD
            case R.id.tv_horizontal_controller_definition:
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);

                // The definition panel is created once, with the height of the screen. A choice
                // updates the label, stores the preference, logs the analytics event for ids 1, 2
                // or 3, then reloads the current item with isNewPlay false, so the first-loading
                // view is not shown.
                if (definitionListRootView == null) {
                    CourseVideoDefinitionView courseVideoDefinitionView = new CourseVideoDefinitionView(context5);
                    definitionListView = courseVideoDefinitionView;
                    rightLayout.addView(courseVideoDefinitionView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.getScreenHeight(getContext())));

                    definitionListView.setOnCourseVideoDefinitionClickListener(new CourseVideoDefinitionView.OnDefinitionClickListener() {
                        @Override
                        public void onDefinitionSelected(int selectedDefinition) {
                            setCurrentPlayDefinitionViewText(selectedDefinition);
                            CommonPreferences.getInstance().setVideoDefinition(selectedDefinition);

                            switch (selectedDefinition) {
                                case 1:
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickUltra");
                                    break;
                                case 2:
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickHD");
                                    break;
                                case 3:
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickSD");
                                    break;
                            }

                            stopPlayback();
                            setPlayVideoPath(false);
                            setRightViewVisible(false);
                        }
                    });
                    definitionListRootView = rightLayout.findViewById(R.id.course_horizontal_definition_root_view);
                }

                // Passes the current item's URLs for definitions 1, 2 and 3 with the stored
                // choice, so the panel can mark which options exist and which is selected.
                if (null != definitionListView) {
                    definitionListView.updateAvailability(playListController.getCurrentPlayItem().getVideoUrlByDefinition(1),
                            playListController.getCurrentPlayItem().getVideoUrlByDefinition(2),
                            playListController.getCurrentPlayItem().getVideoUrlByDefinition(3),
                            CommonPreferences.getInstance().getVideoDefinition());
                }

                definitionListRootView.setVisibility(VISIBLE);
                break;
            //播放速度
            case R.id.tv_horizontal_controller_speed:
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                // The speed panel is also built once and starts on the stored speed index. A
                // choice logs an event for known labels, applies the rate to the player and the
                // label, and closes the panel.
                if (speedListRootView == null) {
                    BaseVideoPlaySpeedView courseVideoPlaySpeedView = new CourseVideoPlaySpeedView(context5);
                    rightLayout.addView(courseVideoPlaySpeedView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.getScreenHeight(getContext())));
                    courseVideoPlaySpeedView.setOnCourseVideoSpeedItemClickListener(new BaseVideoPlaySpeedView.OnSpeedItemClickListener() {
                        @Override
                        public void onSpeedSelected(float rate, String label) {
                            switch (label) {
                                case "0.8X":
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click0.8x");
                                    break;
                                case "1.0X":
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.0x");
                                    break;
                                case "1.2X":
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.2x");
                                    break;
                                case "1.3X":
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.3x");
                                    break;
                                case "1.5X":
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.5x");
                                    break;
                                case "2.0X":
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click2.0x");
                                    break;
                            }

                            videoView5.setRate(rate);
                            speedView5.setText(label);
                            setRightViewVisible(false);
                        }
                    });
                    courseVideoPlaySpeedView.setCurrentSelectedView(CommonPreferences.getInstance().getMediaPlaySpeed());
                    speedListRootView = rightLayout.findViewById(R.id.course_horizontal_video_speed_root_view);
                }
                speedListRootView.setVisibility(VISIBLE);
                break;
            //播放完毕后的重播按钮
            case R.id.portrait_controller_replay_view:
            // Replay reloads the current item as a new play, which brings back the first-loading
            // view.
            case R.id.horizontal_controller_replay_view:
                setPlayVideoPath(true);
                break;
            case R.id.btn_see_more:
                if (mSeeMoreListener != null) {
                    mSeeMoreListener.onClick(v);
                }
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Removing every pending message also stops the self-reposting code 6 chain, so it cannot fire
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Animates only a visible button; the GONE state comes from mHideAnimationListener when the
     * animation ends.
     */
    public void animateHideSeeMore() {
        if (mSeeMoreButton.getVisibility() == VISIBLE) {
            mSeeMoreButton.startAnimation(mHideAnimation);
        }
    }

    /**
     * A tap on the video is swallowed while an overlay shows, and closes the right panel if it is
     * open; only otherwise does the superclass toggle the controls.
     */
    @Override
    public boolean performClick() {
        if (isAnyNoticeVisible()) {
            return false;
        }

        if (rightLayout.getVisibility() == VISIBLE) {
            setRightViewVisible(false);
            return false;
        }
        return super.performClick();
    }

    /**
     * After the superclass handles the double tap, the play icons are set from the player's actual
     * state.
     */
    @Override
    protected void performDoubleClick() {
        if (isAnyNoticeVisible()) {
            return;
        }
        super.performDoubleClick();
        setPlayStatus(videoView5.isPlaying());
    }

    public boolean isVideoLocked() {
        return mLockCheckBox != null && mLockCheckBox.isChecked();
    }

    @Override
    protected void onControlsHidden() {
        setReplayViewVisible(false);
        hide();
    }

    public void updateNetSpeed() {
        definitionView5.setVisibility(GONE);
    }

    /**
     * Shows the replay buttons in place of play/pause, unlocks, and keeps the controls showing.
     */
    public void resetPlayback() {
        setReplayViewVisible(true);
        setVideoLockState(false);
        showControlsPinned();
    }

    /**
     * Does nothing when paused or with no video view; otherwise toggles playback and then sets the
     * icons from the new state.
     */
    public void pauseIfPlaying() {
        if (videoView5 != null && videoView5.isPlaying()) {
            togglePlay();
            setPlayStatus(videoView5.isPlaying());
        }
    }

    /**
     * Hiding the content layout also hides every inflated overlay, so showing it again later shows
     * only the overlay its caller makes visible.
     */
    protected void setContentViewVisible(boolean value) {
        if (value) {
            contentLayout5.setVisibility(VISIBLE);
        } else {
            contentLayout5.setVisibility(GONE);

            if (pendingNoticeView != null) {
                pendingNoticeView.setVisibility(GONE);
            }
            if (loadingErrorView != null) {
                loadingErrorView.setVisibility(GONE);
            }
            if (mobileNetNoticeView != null) {
                mobileNetNoticeView.setVisibility(GONE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the lock column's space in the layout.
     */
    public void setLockedRightLayoutVisible(boolean value) {
        if (value) {
            lockedRightLayout5.setVisibility(VISIBLE);
        } else {
            lockedRightLayout5.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the seek bar that the superclass updates: the lock bar in locked landscape, the
     * horizontal bar in unlocked landscape, and the portrait bar otherwise. Switching to portrait
     * also closes the side panels and clears the lock. The progress is then pushed to the newly
     * chosen bar.
     */
    public void setMediaControllerOrientation(boolean isLandscape) {
        if (isLandscape) {
            if (isVideoLocked()) {
                seekBar = lockSeekBar;
                lockedBottomView.setVisibility(VISIBLE);
            } else {
                seekBar = horizontalSeekBar;
                horizontalBottomView.setVisibility(VISIBLE);
            }
            portraitBottomView.setVisibility(GONE);
            setLockedRightLayoutVisible(true);
        } else {
            //切换至竖屏模式下，显示竖屏底部播放控制栏
            seekBar = portraitSeekBar;
            portraitBottomView.setVisibility(VISIBLE);
            horizontalBottomView.setVisibility(GONE);
            lockedBottomView.setVisibility(GONE);
            setRightViewVisible(false);

            setVideoLockState(false);
            setLockedRightLayoutVisible(false);
        }
        updateSeekBarProgress();
    }

    public void setOnEventListener(MediaControllerListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * An adapter that does not exist yet needs no update, because it reads the controller's list
     * when the lesson panel is first built.
     */
    public void setPlayList(ArrayList<BasePlayListItem> list) {
        playListController.setPlayList(list);
        if (playListAdapter != null) {
            playListAdapter.setData(list);
            playListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Playing shows the *_play_icon images and paused shows the *_pause_icon images, in both the
     * horizontal and the portrait bar.
     */
    public void setPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            horizontalPlayView.setImageResource(R.mipmap.horizontal_media_controller_play_icon);
            portraitPauseView.setImageResource(R.mipmap.vertical_media_controller_play_icon);
        } else {
            horizontalPlayView.setImageResource(R.mipmap.horizontal_media_controller_pause_icon);
            portraitPauseView.setImageResource(R.mipmap.vertical_media_controller_pause_icon);
        }
    }

    /**
     * Sets the position before loading, because setPlayVideoPath always reads the controller's
     * current item.
     */
    public void setPlayVideoByPos(int position) {
        playListController.setCurrentPlayPosition(position);
        stopPlayback();
        setPlayVideoPath(true);
        setRightViewVisible(false);
    }

    /**
     * Loads the current item at the stored definition. isNewPlay true also shows the first-loading
     * view. Does nothing when the play list has no current item.
     */
    public void setPlayVideoPath(boolean isNewPlay) {
        BasePlayListItem videoListItem = playListController.getCurrentPlayItem();
        if (videoListItem != null) {
            int definitionId = CommonPreferences.getInstance().getVideoDefinition();
            String playUrl = videoListItem.getPlayVideoUrl(definitionId);
            // The mobile-data check runs only when the content layout exists. An http URL on
            // mobile data without stored permission stops here with the notice showing, and the
            // video is not loaded.
            if (contentLayout5 != null) {
                setContentViewVisible(false);
                if (NetworkStateUtils.isMobileConnected(getContext())
                        && getVideoSourceType(playUrl) != 1
                        && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
                    showMobileNetNotice();
                    return;
                }
            }
            setReplayViewVisible(false);
            animateHideSeeMore();
            titleView5.setText(videoListItem.getName());
            startPlayTime = System.currentTimeMillis();
            prepareVideo();
            autoHide();

            videoView5.setVideoPath(playUrl);
            // The label follows the URL actually returned. For example, if the item reports
            // definition 2 for it, the label reads 高清. A result of 0 or less hides the definition
            // label.
            int definition = videoListItem.getVideoDefinitionByUrl(playUrl);
            if (definition > 0) {
                showDefinitionView();
                setCurrentPlayDefinitionViewText(definition);
            } else {
                updateNetSpeed();
            }
            updateSpeedView();
            if (isNewPlay) {
                showFirstLoading();
            }
        }
    }

    /**
     * Arms one QR display for this URL; getPlayPosition consumes it at the 25th second.
     */
    public void setQrCodeImageUrl(String imageUrl) {
        mQrCodeImageUrl = imageUrl;
        mQrCodeUpdatePending = true;
    }

    /**
     * Opening forces the right layout to full height and hides the QR image. Closing hides all
     * three panels and brings the QR image back if its timer is still running.
     */
    protected void setRightViewVisible(boolean value) {
        if (value) {
            rightLayout.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rightLayout.setLayoutParams(layoutParams);
            rightLayout.requestLayout();
            hideQrCodeImage();
        } else {
            rightLayout.setVisibility(GONE);

            if (speedListRootView != null) {
                speedListRootView.setVisibility(GONE);
            }
            if (definitionListRootView != null) {
                definitionListRootView.setVisibility(GONE);
            }
            if (videosListRootView != null) {
                videosListRootView.setVisibility(GONE);
            }
            if (!mQrCodeHidden) {
                fadeInQrCodeImage();
            }
        }
    }

    public void setSeeMoreClickListener(View.OnClickListener seeMoreClickListener) {
        this.mSeeMoreListener = seeMoreClickListener;
    }

    public void setStartPosition(long position) {
        if (videoView5 != null) {
            videoView5.setPosition(position);
        }
    }

    /**
     * CompoundButton only calls the change listener when the state really changes, so the lock
     * side effects in initLockCheckBox run only on an actual lock or unlock.
     */
    private void setVideoLockState(boolean lock) {
        if (mLockCheckBox != null) {
            mLockCheckBox.setChecked(lock);
        }
    }

    /**
     * The flag controls only whether the lesson-list button is visible.
     */
    public void setVideoPlayListView(boolean isPlaying) {
        if (isPlaying) {
            videosView.setVisibility(VISIBLE);
        } else {
            videosView.setVisibility(GONE);
        }
    }

    public void showDefinitionView() {
        definitionView5.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses first, so audio does not continue behind the notice. The notice is inflated once into
     * the content layout; its root click listener takes taps so they do not fall through to the
     * video.
     */
    public void showMobileNetNotice() {
        pauseIfPlaying();
        hideFirstLoading();
        if (mobileNetNoticeView == null) {
            LayoutInflater.from(context5).inflate(R.layout.course_video_mobile_net_notice_layout, contentLayout5, true);
            mobileNetNoticeView = contentLayout5.findViewById(R.id.course_video_mobile_net_notice_root_view);

            mobileNetNoticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            contentLayout5.findViewById(R.id.course_video_mobile_net_continue_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Stores the permission before reloading, so the reload passes the mobile-data
                    // check in setPlayVideoPath instead of showing this notice again.
                    CommonPreferences.getInstance().setAllowMobileNetPlay(true);
                    setPlayVideoPath(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mobileNetNoticeView.setVisibility(VISIBLE);
        setContentViewVisible(true);
    }

    /**
     * Playback has reached the end: the controls show with the play button.
     */
    public void showCompleteView() {
        setPlayStatus(false);
        showControlsPinned();
    }

    /**
     * The first call inflates the error view, which starts visible; later calls only make the
     * existing view visible. Retry shows a no-network toast when offline and otherwise reloads as
     * a new play.
     */
    public void showLoadingError() {
        hideFirstLoading();
        if (loadingErrorView == null) {
            LayoutInflater.from(context5).inflate(R.layout.course_video_loading_error_layout, contentLayout5, true);
            loadingErrorView = contentLayout5.findViewById(R.id.course_video_loading_error_root_view);

            contentLayout5.findViewById(R.id.course_video_loading_error_retry_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    boolean isNetworkAccess = NetworkStateUtils.isNetworkConnected(getContext());
                    if (!isNetworkAccess) {
                        ToastUtil.showMessage2(getContext(), "当前无网络！");
                    } else {
                        setPlayVideoPath(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            loadingErrorView.setVisibility(VISIBLE);
        }
        setContentViewVisible(true);
    }

    /**
     * Ids 1, 2 and 3 set the labels 超清, 高清 and 标清; any other id leaves the text unchanged.
     */
    private void setCurrentPlayDefinitionViewText(int selectedDefinition) {
        switch (selectedDefinition) {
            case 1:
                definitionView5.setText("超清");
                break;
            case 2:
                definitionView5.setText("高清");
                break;
            case 3:
                definitionView5.setText("标清");
                break;
        }
    }

    /**
     * Replay and play/pause take turns in the same spot: the horizontal pair uses INVISIBLE so the
     * bar keeps its layout, and the portrait pair uses GONE.
     */
    private void setReplayViewVisible(boolean isReplay) {
        if (isReplay) {
            horizontalReplayView.setVisibility(VISIBLE);
            horizontalPlayView.setVisibility(View.INVISIBLE);
            portraitReplayView.setVisibility(VISIBLE);
            portraitPauseView.setVisibility(GONE);
        } else {
            horizontalPlayView.setVisibility(VISIBLE);
            horizontalReplayView.setVisibility(View.INVISIBLE);
            portraitPauseView.setVisibility(VISIBLE);
            portraitReplayView.setVisibility(GONE);
        }
    }

    public void stopPlayback() {
    }

    private void prepareVideo() {
    }

    private RelativeLayout lockedRightLayout5;
    private View.OnClickListener mSeeMoreListener;

    /**
     * Returns early when the image is already hidden, so the fade-out only runs on a visible
     * image.
     */
    private void hideQrCodeImage() {
        if (qrCodeImageView.getVisibility() == GONE || qrCodeImageView.getVisibility() == View.INVISIBLE) {
            return;
        }

        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        qrCodeImageView.setAnimation(fadeOut);
        fadeOut.start();
        qrCodeImageView.setVisibility(View.GONE);
    }

    private void fadeInQrCodeImage() {
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        qrCodeImageView.setAnimation(fadeIn);
        fadeIn.start();
        qrCodeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Locking hides the normal controls at once and leaves only the lock seek bar. Unlocking hides
     * that bar again and restarts the auto-hide timer for the normal controls.
     */
    private void setBottomLayoutByLockState(boolean isLocked) {
        if (isLocked) {
            mIsLocked = true;
            seekBar = lockSeekBar;
            hideImmediately();
            lockedBottomView.setVisibility(View.VISIBLE);
        } else {
            mIsLocked = false;
            seekBar = horizontalSeekBar;
            lockedBottomView.setVisibility(View.INVISIBLE);
            autoHide();
        }
    }

    /**
     * Builds the lock toggle in code and adds it to lockedRightLayout5, which must already be set.
     */
    private void initLockCheckBox() {
        mLockCheckBox = new CheckBox(context5);
        mLockCheckBox.setChecked(false);

        // Each change notifies the listener, then rearranges the bottom bars for the new lock
        // state.
        mLockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (null != eventListener) {
                    eventListener.onLockStateChanged(isChecked);
                }

                setBottomLayoutByLockState(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }

        });
        //自定义android:button checkbox样式
        ColorDrawable colorDrawable = new ColorDrawable(0);
        mLockCheckBox.setButtonDrawable(colorDrawable);
        mLockCheckBox.setBackground(context5.getResources().getDrawable(R.drawable.video_lock_state_selector));
        lockedRightLayout5.addView(mLockCheckBox);

        // The layout params come from the parent RelativeLayout after addView, which is why the
        // cast holds; the toggle is centred vertically with a 25 dp right margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLockCheckBox.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DensityUtils.dip2px(context5, 25.0F);
        mLockCheckBox.setLayoutParams(params);
    }

    // 播放到第 25 秒时显示一次二维码
    @Override
    protected long getPlayPosition() {
        // The test is integer seconds, so it matches any position from 25,000 to 25,999 ms. With
        // mQrCodeUpdatePending cleared after the first match, later progress updates in that same
        // second do not show the image again.
        long currentPosition = super.getPlayPosition();
        Log.d("MediaController", "preformUpdateProgress: " + currentPosition + "/" + mQrCodeUpdatePending + "/" + mQrCodeImageUrl);
        if (currentPosition / 1000 == 25 && mQrCodeUpdatePending &&
                !TextUtils.isEmpty(mQrCodeImageUrl)) {
            // Increments the stored show count under mStorageKey before the image is shown.
            int count = CommonPreferences.getInstance().getCourseQrcodeShowCount(mStorageKey);
            CommonPreferences.getInstance().setCourseQrcodeShowCount(mStorageKey, count + 1);
            showQrCodeImage();
            mQrCodeUpdatePending = false;
        }
        return currentPosition;
    }

    @Override
    protected void animateControlsOut() {
        super.animateControlsOut();
    }

    @Override
    public void hideImmediately() {
        super.hideImmediately();
    }

    @Override
    protected void animateControlsIn() {
        super.animateControlsIn();
    }

    /**
     * Callbacks to the host. onBackPressed comes from the back icon, onLockStateChanged from the
     * lock toggle, onPlayPositionLeft from the next-lesson path, onPlayItemSelected from the
     * lesson list, onToggleScreen from the fullscreen button, and onTimeCheck and
     * onUploadByIntervalHandler from handler messages 8 and 6.
     */
    public interface MediaControllerListener {
        void onBackPressed();

        void onLockStateChanged(boolean isLocked);

        void onPlayPositionLeft(int playingPosition);

        void onPlayItemSelected(int position);

        void onToggleScreen();

        void onTimeCheck();

        void onUploadByIntervalHandler();

    }
}
