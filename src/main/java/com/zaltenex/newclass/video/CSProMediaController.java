/*
 * Drives an Android course-video player: it builds the landscape, portrait and locked control
 * bars, the slide-in side panels for speed, definition and the lesson list, and the overlays for
 * completion, load errors and mobile-data warnings. Playback is routed through a
 * PlayListController, so every switch (next lesson, list pick, definition change, replay) saves
 * the position of the item being left and then calls setPlayVideoPath for whatever item is
 * current. The inherited seekBar field is swapped among three seek bars as orientation and lock
 * state change. A PlayerEventListener receives user actions, progress ticks and the periodic
 * upload messages posted on the inherited handler.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import base.IVideoPlayer;
import base.PlayListController;
import base.SimplePlayListItem;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSProVideoPlayRecord;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.videocontroller.CourseVideoPlaySpeedView;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;

import io.vov.vitamio.caidao.TimeKeeper;
import io.vov.vitamio.caidao.TimeKeeperBean;
import io.vov.vitamio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Most panels and overlays are created lazily on first use and later only toggled, so their fields
 * stay null until then and every access checks them. The lock checkbox, orientation and seekBar
 * swaps all feed into each other through setBottomLayoutByLockState.
 */
public class CSProMediaController extends TimeKeeperMediaController implements View.OnClickListener {
    private LinearLayout topLayout4;
    private RelativeLayout bottomLayout4;
    private RelativeLayout lockedBottomLayout;
    private RelativeLayout contentLayout4;
    private RelativeLayout lockedRightLayout4;
    private View lockedSeekBarLayout;
    private View portraitBottomLayout;
    private View horizontalBottomLayout;
    private View backView;
    private TextView titleView;
    private View toggleScreenView;
    private SeekBar horizontalSeekBar;
    private SeekBar portraitSeekBar;
    private SeekBar lockSeekBar;
    private TextView horizontalCurrentTimeView;
    private TextView horizontalTotalTimeView;
    private TextView portraitCurrentTimeView;
    private TextView portraitTotalTimeView;
    private ImageView horizontalReplayView;
    private ImageView portraitReplayView;
    private TextView speedTextView;
    private View speedPanelView;
    private TextView definitionTextView;
    private View definitionPanelView;
    private CourseVideoDefinitionView definitionView;
    private View videosToggleView;
    private View videosPanelView;


    private ImageView horizontalPlayButton;
    private ImageView portraitPauseButton;
    private ImageView nextLessonButton;
    // 视频播放结束显示的View
    private View completionView;
    // 播放视频出错时的View
    private View loadingErrorView;
    // 流量播放提醒View
    private View mobileNetNoticeView;
    private VideosPlayListAdapter playListAdapter;
    private RelativeLayout rightLayout;

    private CSProMediaController.PlayerEventListener eventListener;
    private CommonVideoView mVideoView;
    private CheckBox lockCheckBox;
    private ImageView qrCodeImageView;
    private TextView nextTaskTextView;
    private TextView faqTextView;
    /**
     * Context passed to the constructor; used for inflating layouts, building the lock checkbox
     * and the network checks.
     */
    private Context context4;
    /**
     * Wall-clock time in milliseconds taken each time setPlayVideoPath actually starts a video;
     * stays unchanged when the mobile-data notice is shown instead.
     */
    private long startPlayTime;
    /**
     * Holds the list and the current index; every save, restore and play call reads the current
     * item from here.
     */
    private PlayListController<VideoPlayListItem> playListController;
    private Button seeMoreButton;
    /**
     * Optional callback for the see-more button; a click with no listener set does nothing beyond
     * tracking.
     */
    private View.OnClickListener seeMoreListener;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Sets the see-more button to GONE once the slide-out animation finishes, so the button stays
     * visible while it animates away.
     */
    private Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            seeMoreButton.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    private View homeworkEnterView;
    /**
     * Key for the per-lesson QR show counter kept in CommonPreferences.
     */
    private int currentLessonId;
    /**
     * Countdown that hides the QR image 20 s after it appears; null until the first showing.
     */
    private CountDownTimer qrCodeTimer;
    /**
     * True once the QR countdown has finished, which stops setRightViewVisible(false) from fading
     * the image back in.
     */
    private boolean qrCodeTimedOut;
    private String qrCodeUrl;
    /**
     * Set by setQrCodeImageUrl and cleared after the first showing, so the QR image appears at
     * most once per URL set.
     */
    private boolean qrCodePending;

    public CSProMediaController(Context context) {
        this(context, null);
    }

    /**
     * Order matters here: the lock checkbox needs lockedRightLayout4, updateSpeedFromSettings
     * needs both mVideoView and speedTextView (found in initViews), and initAnimations copies
     * durations from the inherited top animations.
     */
    public CSProMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        context4 = context;
        playListController = new PlayListController<>();

        // Top
        topLayout4 = (LinearLayout) findViewById(R.id.common_controller_top_layout);
        // Bottom
        bottomLayout4 = (RelativeLayout) findViewById(R.id.common_controller_bottom_layout);
        lockedBottomLayout = (RelativeLayout) findViewById(R.id.common_controller_locked_bottom_layout);
        // Content
        contentLayout4 = (RelativeLayout) findViewById(R.id.common_controller_content_layout);
        lockedRightLayout4 = (RelativeLayout) findViewById(R.id.common_controller_locked_right_layout);
        // Adds the checkbox to lockedRightLayout4, so that layout must already be looked up.
        initLockCheckBox();
        rightLayout = (RelativeLayout) findViewById(R.id.common_controller_right_layout);

        qrCodeImageView = findViewById(R.id.common_iv_qrcode);

        mVideoView = (CommonVideoView) getCommonVideoView();
        // Passed through to the video view before any path is set.
        mVideoView.setSuitVideoSize(true);

        seeMoreButton = findViewById(R.id.btn_see_more);
        // Clicks reach onClick, which forwards them to seeMoreListener.
        seeMoreButton.setOnClickListener(this);

        initViews();
        updateSpeedFromSettings();
        updateDefinitionFromSettings();
        initAnimations();
    }

    /**
     * Runs only when the image is visible: fades it out and sets it GONE, so repeated calls are
     * harmless.
     */
    private void hideQrCodeImage() {
        if (qrCodeImageView.getVisibility() != GONE && qrCodeImageView.getVisibility() != INVISIBLE) {
            final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            qrCodeImageView.setAnimation(animation);
            animation.start();
            qrCodeImageView.setVisibility(GONE);
        }
    }

    /**
     * Counterpart of hideQrCodeImage, used when the side panel closes before the 20 s timer ends.
     */
    private void showQrCodeFadeIn() {
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        qrCodeImageView.setAnimation(animation);
        animation.start();
        qrCodeImageView.setVisibility(VISIBLE);
    }

    /**
     * Side-slide animations get the same durations as the inherited top-bar animations so they
     * move in step; only the slide-out one has a listener, which hides the button at its end.
     */
    private void initAnimations() {
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        slideInAnimation.setDuration(topInAnimation.getDuration());

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        slideOutAnimation.setAnimationListener(slideOutListener);
        slideOutAnimation.setDuration(topOutAnimation.getDuration());
    }

    /**
     * Maps the stored speed index 0..5 onto the parallel SPEED_VALUES/SPEED_LABELS arrays; any
     * other stored value keeps the index-1 defaults. For example a stored 3 applies
     * SPEED_VALUES[3] to the player and shows SPEED_LABELS[3].
     */
    private void updateSpeedFromSettings() {
        int speedIndex = CommonPreferences.getInstance().getMediaPlaySpeed();
        String currentSpeedLabel = BaseVideoPlaySpeedView.SPEED_LABELS[1];
        float currentSpeed = BaseVideoPlaySpeedView.SPEED_VALUES[1];
        switch (speedIndex) {
            case 0:
                currentSpeed = BaseVideoPlaySpeedView.SPEED_VALUES[0];
                currentSpeedLabel = BaseVideoPlaySpeedView.SPEED_LABELS[0];
                break;
            case 1:
                currentSpeed = BaseVideoPlaySpeedView.SPEED_VALUES[1];
                currentSpeedLabel = BaseVideoPlaySpeedView.SPEED_LABELS[1];
                break;
            case 2:
                currentSpeed = BaseVideoPlaySpeedView.SPEED_VALUES[2];
                currentSpeedLabel = BaseVideoPlaySpeedView.SPEED_LABELS[2];
                break;
            case 3:
                currentSpeed = BaseVideoPlaySpeedView.SPEED_VALUES[3];
                currentSpeedLabel = BaseVideoPlaySpeedView.SPEED_LABELS[3];
                break;
            case 4:
                currentSpeed = BaseVideoPlaySpeedView.SPEED_VALUES[4];
                currentSpeedLabel = BaseVideoPlaySpeedView.SPEED_LABELS[4];
                break;
            case 5:
                currentSpeed = BaseVideoPlaySpeedView.SPEED_VALUES[5];
                currentSpeedLabel = BaseVideoPlaySpeedView.SPEED_LABELS[5];
                break;
        }
        mVideoView.setRate(currentSpeed);
        speedTextView.setText(currentSpeedLabel);
    }

    /**
     * Only the label is updated here; the definition actually played is picked in
     * setPlayVideoPath.
     */
    private void updateDefinitionFromSettings() {
        int definition = CommonPreferences.getInstance().getVideoDefinition();
        setCurrentPlayDefinitionViewText(definition);
    }

    /**
     * Inflates the top bar and both bottom bars into their containers, caches every control, wires
     * clicks to onClick and starts in portrait style with the bars hidden.
     */
    private void initViews() {
        LayoutInflater.from(context4).inflate(R.layout.course_video_top_layout, topLayout4, true);

        // The horizontal layout is inflated first, so it becomes child 0 of bottomLayout4 and the
        // vertical one child 1; the index lookups below rely on this order.
        LayoutInflater.from(context4).inflate(R.layout.cspro_video_bottom_horizontal_layout, bottomLayout4, true);
        LayoutInflater.from(context4).inflate(R.layout.course_video_bottom_vertial_layout, bottomLayout4, true);
        LayoutInflater.from(context4).inflate(R.layout.locked_seekbar_layout, lockedBottomLayout, true);
        // The locked seek-bar layout is the only child of lockedBottomLayout, so child 0 is its
        // root.
        lockedSeekBarLayout = lockedBottomLayout.getChildAt(0);
        lockSeekBar = lockedBottomLayout.findViewById(R.id.lock_sbar_controller);
        lockSeekBar.setPadding(0, 0, 0, 0);
        // All three seek bars share seekBarListener, so dragging any of them seeks the same video.
        lockSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Both bottom references stay null unless exactly the two inflated layouts are present.
        if (bottomLayout4.getChildCount() == 2) {
            horizontalBottomLayout = bottomLayout4.getChildAt(0);
            portraitBottomLayout = bottomLayout4.getChildAt(1);
        }
        backView = findViewById(R.id.icon_video_controller_back_img);
        titleView = (TextView) findViewById(R.id.icon_video_controller_title_view);
        toggleScreenView = findViewById(R.id.btn_toggle_screen);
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
        speedTextView = (TextView) findViewById(R.id.tv_horizontal_controller_speed);
        definitionTextView = (TextView) findViewById(R.id.tv_horizontal_controller_definition);
        videosToggleView = findViewById(R.id.chk_horizontal_controller_videos);
        nextTaskTextView = findViewById(R.id.text_nex_task);
        faqTextView = findViewById(R.id.text_faq_question);
        horizontalPlayButton = (ImageView) findViewById(R.id.chk_horizontal_controller_start);
        portraitPauseButton = (ImageView) findViewById(R.id.icon_portrait_pause_btn);
        nextLessonButton = (ImageView) findViewById(R.id.chk_horizontal_controller_next_lesson);
        portraitReplayView = (ImageView) findViewById(R.id.portrait_controller_replay_view);
        horizontalReplayView = (ImageView) findViewById(R.id.horizontal_controller_replay_view);

        lockSeekBar = (SeekBar) lockedSeekBarLayout.findViewById(R.id.lock_sbar_controller);

        // Sets up the portrait visibility first, then picks the active seek bar from the real
        // configuration, which can override the portrait choice when the view is created in
        // landscape.
        setMediaControllerOrientation(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seekBar = horizontalSeekBar;
        } else {
            seekBar = portraitSeekBar;
        }
        toggleScreenView.setOnClickListener(this);
        speedTextView.setOnClickListener(this);
        definitionTextView.setOnClickListener(this);
        videosToggleView.setOnClickListener(this);
        nextTaskTextView.setOnClickListener(this);
        faqTextView.setOnClickListener(this);
        horizontalPlayButton.setOnClickListener(this);
        portraitPauseButton.setOnClickListener(this);
        nextLessonButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        portraitReplayView.setOnClickListener(this);
        horizontalReplayView.setOnClickListener(this);

        // The bars start hidden; they only appear through the inherited show/auto-hide logic.
        topLayout4.setVisibility(GONE);
        bottomLayout4.setVisibility(GONE);
    }

    /**
     * True when any of the three content overlays is visible; a null overlay has never been
     * created and counts as not showing.
     */
    private boolean isOverlayShowing() {
        if (completionView != null && completionView.getVisibility() == VISIBLE) {
            return true;
        }

        if (loadingErrorView != null && loadingErrorView.getVisibility() == VISIBLE) {
            return true;
        }

        return mobileNetNoticeView != null && mobileNetNoticeView.getVisibility() == VISIBLE;
    }

    /**
     * A tap while an overlay is up is ignored, and a tap while a side panel is open only closes
     * the panel; in both cases it returns false without toggling the controls.
     */
    @Override
    public boolean performClick() {
        if (isOverlayShowing()) {
            return false;
        }

        if (rightLayout.getVisibility() == VISIBLE) {
            setRightViewVisible(false);
            return false;
        }
        return super.performClick();
    }

    /**
     * After the base double-click behaviour, the play/pause icons are resynced with the player's
     * real state.
     */
    @Override
    protected void performDoubleClick() {
        if (isOverlayShowing()) return;

        super.performDoubleClick();
        setPlayStatus(mVideoView.isPlaying());
    }

    /**
     * findNextPlayItem is checked first so nothing changes when there is no next lesson or its
     * video is invalid; in those cases only a toast appears.
     */
    private void playNextVideo() {
        SimplePlayListItem nextItem = playListController.findNextPlayItem();
        if (nextItem != null) {
            if (!nextItem.isValidVideo()) {
                ToastUtil.showMessage2(getContext(), "下一讲视频资源异常！");
                return;
            }

            if (eventListener != null) {
                // The listener receives the position of the lesson being left, read before the
                // controller moves on.
                eventListener.onBeforeVideoSwitch(playListController.getCurrentPlayPosition());
            }
            // Saved before getNextPlayItem, while the current item is still the one being left, so
            // the position lands on the right record.
            savePlayRecord();
            playListController.getNextPlayItem();
            setPlayVideoPath(true);
        } else {
            ToastUtil.showMessage2(getContext(), "当前已是最后一讲！");
        }
    }

    // 设置视频开始播放的位置
    private void restoreStartPosition() {
        // Start position comes from the item's in-memory value first, then from the stored record
        // keyed by user, sort index and start time, otherwise 0.
        VideoPlayListItem videoItem = playListController.getCurrentPlayItem();
        if (videoItem == null) return;

        if (videoItem.getStartPlayPosition() > 0) {
            setStartPosition(videoItem.getStartPlayPosition());
        } else {
            DBCSProVideoPlayRecord playRecord = ApiManager.getInstance().getDbApi().
                    queryPlayRecord(AccountUtils.getUserId(), videoItem.getSortIndex(), videoItem.getStartTime());
            if (playRecord != null && playRecord.getLastPlayPosition() != null) {
                // Caches the stored position on the item so later restores skip the database
                // query.
                videoItem.setStartPlayPosition(playRecord.getLastPlayPosition());
                setStartPosition(playRecord.getLastPlayPosition());
            } else {
                setStartPosition(0L);
            }
        }
    }

    /**
     * Clears the old drawable so a previous QR does not flash while Glide loads the new URL, then
     * restarts the hide timer.
     */
    private void showQrCodeImage() {
        Log.d("MediaController", "showQrCodeImage: ");
        qrCodeImageView.setImageDrawable(null);
        qrCodeImageView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(qrCodeUrl).into(qrCodeImageView);

        // Cancelling an existing timer keeps an earlier countdown from hiding the image early.
        if (qrCodeTimer != null) {
            qrCodeTimer.cancel();
            qrCodeTimer = null;
        }
        // Runs about 20 s (20001 ms) with 1 s ticks that do nothing; only onFinish acts.
        qrCodeTimer = new CountDownTimer(1000 * 20 + 1, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                qrCodeTimedOut = true;
                hideQrCodeImage();
            }
        };
        qrCodeTimedOut = false;
        qrCodeTimer.start();
    }

    /**
     * Locked: the thin locked seek bar becomes the active one and the full controls hide at once.
     * Unlocked: the horizontal seek bar takes over and the controls are shown again.
     */
    private void setBottomLayoutByLockState(boolean isLocked) {
        if (isLocked) {
            mIsLocked = true;
            seekBar = lockSeekBar;
            hideImmediately();
            lockedSeekBarLayout.setVisibility(VISIBLE);
        } else {
            mIsLocked = false;
            seekBar = horizontalSeekBar;
            lockedSeekBarLayout.setVisibility(INVISIBLE);
            showControls();
        }
    }

    /**
     * Definition codes map 3 to 标清, 2 to 高清 and 1 to 超清; any other value leaves the label
     * unchanged.
     */
    private void setCurrentPlayDefinitionViewText(int definition) {
        switch (definition) {
            case 3:
                definitionTextView.setText("标清");
                break;
            case 2:
                definitionTextView.setText("高清");
                break;
            case 1:
                definitionTextView.setText("超清");
                break;
        }
    }

    /**
     * setChecked fires the checkbox listener only when the state actually changes, which in turn
     * updates the lock layout and notifies the event listener.
     */
    private void setVideoLockState(boolean isLocked) {
        if (lockCheckBox != null) {
            lockCheckBox.setChecked(isLocked);
        }
    }

    /**
     * The checkbox is built in code: a transparent button drawable and a selector background make
     * it look like a lock icon, centred vertically 25 dp from the right edge.
     */
    private void initLockCheckBox() {
        lockCheckBox = new CheckBox(context4);
        lockCheckBox.setChecked(false);
        lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                if (eventListener != null) {
                    eventListener.onLockStateChanged(isSelected);
                }
                setBottomLayoutByLockState(isSelected);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        lockCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        lockCheckBox.setBackground(context4.getResources().getDrawable(R.drawable.video_lock_state_selector));
        lockedRightLayout4.addView(lockCheckBox);
        // addView into a RelativeLayout gives the child RelativeLayout.LayoutParams, so this cast
        // holds.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lockCheckBox.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DensityUtils.dpToPx(context4, 25.0F);
        lockCheckBox.setLayoutParams(layoutParams);
    }

    /**
     * Called on progress updates; besides returning the base position it triggers the one-time QR
     * display and forwards the position to the listener.
     */
    @Override
    protected long getPlayPosition() {
        final long position = super.getPlayPosition();
        Log.d("MediaController", "preformUpdateProgress: " + position + "/" + qrCodePending + "/" + qrCodeUrl);
        // Integer division makes this true for any position from 25000 to 25999 ms; qrCodePending
        // then limits it to one showing per URL set.
        if (position / 1000 == 25) {
            if (qrCodePending && !TextUtils.isEmpty(qrCodeUrl)) {
                // Each showing adds one to the stored count for currentLessonId before the image
                // appears.
                int count = CommonPreferences.getInstance().getCourseQrcodeShowCount(currentLessonId);
                CommonPreferences.getInstance().setCourseQrcodeShowCount(currentLessonId, count + 1);
                showQrCodeImage();
                qrCodePending = false;
            }
        }
        if (eventListener != null) {
            eventListener.onProgressUpdated(position);
        }
        return position;
    }

    public VideoPlayListItem getCurrentPlayListItem() {
        return playListController.getCurrentPlayItem();
    }

    /**
     * Returns 0 when no video view is attached, which makes savePlayRecord store 0 in that case.
     */
    public long getCurrentPosition() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mVideoView != null ? mVideoView.getDuration() : 0;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        return mVideoView != null ? mVideoView.getMediaPlayer() : null;
    }

    @Override
    public void hideImmediately() {
        super.hideImmediately();
    }

    @Override
    protected void animateControlsOut() {
        super.animateControlsOut();
    }

    /**
     * 不为空并且不以http开头的
     *
     * @param path
     * @return
     */
    public boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("http");
    }

    // 1: 本地视频, 2: 网络视频
    private int getVideoSourceType(String videoPath) {
        // Empty or null paths count as network (2), so an item with no URL still passes the
        // mobile-data check in setPlayVideoPath.
        if (TextUtils.isEmpty(videoPath) || videoPath.startsWith("http")) {
            return 2;
        }
        return 1;
    }

    /**
     * The replay button is cleared each time the controls hide, so it only shows until the next
     * hide.
     */
    @Override
    protected void onControlsHidden() {
        setReplayViewVisible(false);

        hide();
    }

    @Override
    protected void onMessage(CommonVideoController controller, Message msg) {
        super.onMessage(controller, msg);
        switch (msg.what) {
            case 8:
                // Message 8 is only forwarded; nothing reposts it from this class.
                if (null != eventListener) eventListener.onIntervalCheck();
                break;
            case 6:
                // While NetworkStateUtils.isNetworkConnected(...) holds and a listener is set, message 6 reposts itself every
                // 60000 ms. Once either check fails the chain stops until scheduleSignalMessage
                // starts it again.
                if (NetworkStateUtils.isNetworkConnected(context4)) {
                    if (null != eventListener) {
                        eventListener.onUploadByIntervalHandler();

                        handler.sendSignalMessageDelayed(handler.obtainMessage(6), 60000L);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDurationChanged(long duration) {
        // Only the text view for the current orientation is updated, so the other one keeps its
        // old text until it is updated in that orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalTotalTimeView.setText(StringUtils.generateTime(duration));
        } else {
            portraitTotalTimeView.setText(StringUtils.generateTime(duration));
        }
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
     * Slides the see-more button out if it is visible; slideOutListener then sets it GONE.
     */
    public void updateNetSpeed() {
        if (seeMoreButton.getVisibility() == VISIBLE) {
            seeMoreButton.startAnimation(slideOutAnimation);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The three panel triggers first close every open panel and then reopen the empty side
        // container; the second switch makes only the chosen panel visible, so at most one panel
        // shows at a time.
        switch (view.getId()) {
            case R.id.chk_horizontal_controller_videos:
            case R.id.tv_horizontal_controller_definition:
            case R.id.tv_horizontal_controller_speed:
                // The lock button column is hidden while a side panel is open.
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                break;
        }

        switch (view.getId()) {
            case R.id.btn_see_more:
                if (seeMoreListener != null) {
                    seeMoreListener.onClick(view);
                }
                break;
            case R.id.btn_toggle_screen:      // 切换全屏
                // In landscape the lock is released before the screen toggles; in portrait the
                // checkbox is rebuilt only if missing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setVideoLockState(false);
                } else {
                    if (lockCheckBox == null) {
                        initLockCheckBox();
                    }
                }
                if (eventListener != null) {
                    eventListener.onToggleScreenClicked();
                }
                break;
            case R.id.text_nex_task:
                if (eventListener != null) {
                    eventListener.onNextTaskClicked();
                }
                break;
            case R.id.text_faq_question:
                if (eventListener != null) {
                    eventListener.onFaqClicked();
                }
                break;
            case R.id.chk_horizontal_controller_start:        // 开始
            case R.id.icon_portrait_pause_btn:
                togglePlay();
                break;
            case R.id.chk_horizontal_controller_next_lesson:  // 播放下一节视频
                playNextVideo();
                break;
            case R.id.tv_horizontal_controller_speed:         // 播放速度
                // The speed panel is created and wired once; later clicks just make it visible
                // again.
                if (speedPanelView == null) {
                    CourseVideoPlaySpeedView speedView = new CourseVideoPlaySpeedView(context4);
                    rightLayout.addView(speedView);
                    speedView.setOnCourseVideoSpeedItemClickListener(new BaseVideoPlaySpeedView.OnSpeedItemClickListener() {
                        @Override
                        public void onSpeedSelected(float speed, String speedText) {
                            switch (speedText) {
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
                            // Applies the rate and label straight away, closes the panel and asks
                            // the listener for an upload.
                            mVideoView.setRate(speed);
                            speedTextView.setText(speedText);
                            setRightViewVisible(false);

                            if (null != eventListener) eventListener.onUploadByIntervalHandler();
                        }
                    });
                    // Preselects the stored speed index in the panel.
                    speedView.setCurrentSelectedView(CommonPreferences.getInstance().getMediaPlaySpeed());
                    speedPanelView = rightLayout.findViewById(R.id.course_horizontal_video_speed_root_view);
                }
                speedPanelView.setVisibility(VISIBLE);
                break;
            case R.id.tv_horizontal_controller_definition:
                //清晰度
                if (definitionPanelView == null) {
                    definitionView = new CourseVideoDefinitionView(context4);
                    rightLayout.addView(definitionView);
                    definitionView.setOnCourseVideoDefinitionClickListener(new CourseVideoDefinitionView.OnDefinitionClickListener() {
                        @Override
                        public void onDefinitionSelected(int definition) {
                            // The new definition is stored before the restart, because
                            // setPlayVideoPath reads the preferred definition to pick the URL.
                            setCurrentPlayDefinitionViewText(definition);
                            CommonPreferences.getInstance().setVideoDefinition(definition);
                            switch (definition) {
                                case 3:
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickSD");
                                    break;
                                case 2:
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickHD");
                                    break;
                                case 1:
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickUltra");
                                    break;
                            }
                            // Saving first stores the current position on the item, so the restart
                            // with the new definition resumes there unless fewer than 5 s were
                            // left.
                            savePlayRecord();
                            setPlayVideoPath(false);
                            setRightViewVisible(false);
                        }
                    });
                    definitionPanelView = rightLayout.findViewById(R.id.course_horizontal_definition_root_view);
                }
                // Each time the panel opens it receives the URLs for definitions 1, 2 and 3 of the
                // current item plus the stored choice.
                if (definitionView != null && playListController.getCurrentPlayItem() != null) {
                    definitionView.updateAvailability(
                            playListController.getCurrentPlayItem().getVideoUrlByDefinition(1),
                            playListController.getCurrentPlayItem().getVideoUrlByDefinition(2),
                            playListController.getCurrentPlayItem().getVideoUrlByDefinition(3),
                            CommonPreferences.getInstance().getVideoDefinition());
                }
                definitionPanelView.setVisibility(VISIBLE);
                break;
            case R.id.chk_horizontal_controller_videos:           // 视频列表
                // The list panel is inflated into rightLayout once; its adapter shares the
                // controller's list and later opens only refresh the selected row.
                if (videosPanelView == null) {
                    LayoutInflater.from(context4).inflate(R.layout.course_horizontal_videos_list_layout, rightLayout, true);
                    videosPanelView = rightLayout.findViewById(R.id.course_horizontal_videos_list_root_view);
                    RecyclerView videosRecyclerView = (RecyclerView) rightLayout.findViewById(R.id.course_horizontal_videos_recycler_view);

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context4);
                    layoutManager.setAutoMeasureEnabled(true);
                    videosRecyclerView.setLayoutManager(layoutManager);

                    playListAdapter = new VideosPlayListAdapter(context4);
                    playListAdapter.setData(playListController.getPlayList());
                    videosRecyclerView.setAdapter(playListAdapter);

                    playListAdapter.setItemClickListener(new VideosPlayListAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Tapping the row that is already playing does nothing; other rows
                            // notify the listener and then switch.
                            if (position != playListController.getCurrentPlayPosition()) {
                                if (eventListener != null) {
                                    eventListener.onVideoItemSelected(position);
                                }
                                setPlayVideoByPos(position);
                            }
                        }
                    });

                    // 播放列表默认选中索引
                    if (getCurrentPlayListItem() != null) {
                        int defaultPlayItemIndex = playListController.getCurrentPlayPosition();
                        playListAdapter.setSelectedPosition(defaultPlayItemIndex);
                    }
                } else {
                    // Reopening moves the highlight to the current item, which may have changed
                    // through next-lesson or replay since the panel was last shown.
                    if (playListAdapter != null && getCurrentPlayListItem() != null) {
                        int defaultPlayItemIndex = playListController.getCurrentPlayPosition();
                        playListAdapter.setSelectedPosition(defaultPlayItemIndex);
                        playListAdapter.notifyDataSetChanged();
                    }
                }
                videosPanelView.setVisibility(VISIBLE);
                break;
            case R.id.icon_video_controller_back_img:
                if (eventListener != null) {
                    eventListener.onBackClicked();
                }
                break;
            case R.id.horizontal_controller_replay_view:
            case R.id.portrait_controller_replay_view:
                // Replay restarts the current item with the loading indicator; its start position
                // comes from restoreStartPosition.
                setPlayVideoPath(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shown only when the current item has homework; the layout is inflated on first use and made
     * visible on later calls.
     */
    public void showCompletionView() {
        VideoPlayListItem videoItem = playListController.getCurrentPlayItem();
        if (videoItem != null && videoItem.hasHomework()) {
            if (completionView == null) {
                LayoutInflater.from(context4).inflate(R.layout.cspro_video_play_completion_layout,
                        contentLayout4, true);
                completionView = contentLayout4.findViewById(R.id.course_video_completion_root_view);
                completionView.setBackground(null);
                homeworkEnterView = contentLayout4.findViewById(R.id.course_video_completion_homework_enter_view);
                homeworkEnterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (eventListener != null) {
                            eventListener.onHomeworkEnterClicked();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                completionView.setVisibility(VISIBLE);
            }
            setContentViewVisible(true);
        }
    }

    public void showMobileNetNotice() {
        // Playback is paused and the first-load spinner hidden before the warning covers the
        // video.
        pauseIfPlaying();
        hideFirstLoading();
        if (mobileNetNoticeView == null) {
            LayoutInflater.from(context4).inflate(R.layout.course_video_mobile_net_notice_layout,
                    contentLayout4, true);
            mobileNetNoticeView = contentLayout4.findViewById(R.id.course_video_mobile_net_notice_root_view);
            // Giving the root a click listener makes it clickable, so taps on the notice are
            // consumed instead of reaching the views behind it.
            mobileNetNoticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            contentLayout4.findViewById(R.id.course_video_mobile_net_continue_view)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Allowing mobile play first means the restart below passes the
                            // mobile-data check instead of showing this notice again.
                            CommonPreferences.getInstance().setAllowMobileNetPlay(true);
                            setPlayVideoPath(true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
        }
        mobileNetNoticeView.setVisibility(VISIBLE);
        setContentViewVisible(true);
    }

    /**
     * Unlike the mobile notice, this does not pause playback; it only hides the spinner and shows
     * the retry overlay.
     */
    public void showLoadingError() {
        hideFirstLoading();
        if (loadingErrorView == null) {
            LayoutInflater.from(context4).inflate(R.layout.course_video_loading_error_layout,
                    contentLayout4, true);
            loadingErrorView = contentLayout4.findViewById(R.id.course_video_loading_error_root_view);
            contentLayout4.findViewById(R.id.course_video_loading_error_retry_view)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Retry reloads only when NetworkStateUtils.isNetworkConnected(...) is true; otherwise a message is
                            // shown and the error overlay stays.
                            if (NetworkStateUtils.isNetworkConnected(getContext())) {
                                setPlayVideoPath(true);
                            } else {
                                ToastUtil.showMessage2(getContext(), "当前无网络！");
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
        } else {
            loadingErrorView.setVisibility(VISIBLE);
        }
        setContentViewVisible(true);
    }

    /**
     * False when the checkbox has never been created.
     */
    public boolean isLockChecked() {
        return lockCheckBox != null && lockCheckBox.isChecked();
    }

    /**
     * Starts the 60 s message-6 chain only if none is already queued and the network is connected,
     * so repeated calls never create a second chain.
     */
    public void scheduleSignalMessage() {
        if (handler != null) {
            if (!handler.hasMessages(6)
                    && NetworkStateUtils.isNetworkConnected(context4)) {
                handler.sendSignalMessageDelayed(handler.obtainMessage(6), 60000L);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, which ends the message-6 chain.
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示/隐藏重新播放UI
     *
     * @param isShow
     */
    public void setReplayViewVisible(boolean isShow) {
        // Replay and play/pause share the same spot: the horizontal pair swaps between VISIBLE and
        // INVISIBLE, the portrait pair between VISIBLE and GONE.
        if (isShow) {
            horizontalReplayView.setVisibility(VISIBLE);
            horizontalPlayButton.setVisibility(INVISIBLE);
            portraitReplayView.setVisibility(VISIBLE);
            portraitPauseButton.setVisibility(GONE);
        } else {
            horizontalPlayButton.setVisibility(VISIBLE);
            horizontalReplayView.setVisibility(INVISIBLE);
            portraitPauseButton.setVisibility(VISIBLE);
            portraitReplayView.setVisibility(GONE);
        }
    }

    /**
     * Called at the end of playback: shows replay, releases any lock (restoring the full controls)
     * and keeps the controls pinned on screen.
     */
    public void showReplayAndUnlock() {
        setReplayViewVisible(true);
        setVideoLockState(false);
        showControlsPinned();
    }

    /**
     * togglePlay is called only when playing, so this never starts playback; the icon is then
     * refreshed from the real player state.
     */
    public void pauseIfPlaying() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            togglePlay();
            setPlayStatus(mVideoView.isPlaying());
        }
    }

    /**
     * Hiding clears the container and every created overlay, while showing makes only the
     * container visible, so callers must make the wanted overlay visible themselves.
     */
    public void setContentViewVisible(boolean visible) {
        if (contentLayout4 != null) {
            if (visible) {
                contentLayout4.setVisibility(VISIBLE);
            } else {
                contentLayout4.setVisibility(GONE);
                if (completionView != null) {
                    completionView.setVisibility(GONE);
                }
                if (loadingErrorView != null) {
                    loadingErrorView.setVisibility(GONE);
                }
                if (mobileNetNoticeView != null) {
                    mobileNetNoticeView.setVisibility(GONE);
                }
            }
        }
    }

    public void setFQQQuestionText(boolean isShow) {
        if (isShow) {
            faqTextView.setVisibility(VISIBLE);
        } else {
            faqTextView.setVisibility(GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the lock column in the layout.
     */
    public void setLockedRightLayoutVisible(boolean isShow) {
        if (isShow) {
            lockedRightLayout4.setVisibility(VISIBLE);
        } else {
            lockedRightLayout4.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置视频控制器样式
     *
     * @param isHorizontal
     */
    public void setMediaControllerOrientation(boolean isHorizontal) {
        // Landscape uses the locked seek bar if the lock is checked, otherwise the horizontal bar;
        // portrait always uses the portrait bar.
        if (isHorizontal) {
            if (isLockChecked()) {
                seekBar = lockSeekBar;
                lockedSeekBarLayout.setVisibility(VISIBLE);
            } else {
                seekBar = horizontalSeekBar;
                horizontalBottomLayout.setVisibility(VISIBLE);
            }
            portraitBottomLayout.setVisibility(GONE);
            setLockedRightLayoutVisible(true);
        } else {
            seekBar = portraitSeekBar;
            portraitBottomLayout.setVisibility(VISIBLE);
            horizontalBottomLayout.setVisibility(GONE);
            lockedSeekBarLayout.setVisibility(GONE);
            setRightViewVisible(false);
            // Releasing the lock can run setBottomLayoutByLockState(false) through the checkbox
            // listener, which sets seekBar to the horizontal bar; it is set back to the portrait
            // bar just below.
            setVideoLockState(false);
            seekBar = portraitSeekBar;
            setLockedRightLayoutVisible(false);
        }
        // The newly active seek bar is brought up to the current progress.
        updateSeekBarProgress();
    }

    public void setNextTaskButton(boolean isShow) {
        if (isShow) {
            nextTaskTextView.setVisibility(VISIBLE);
        } else {
            nextTaskTextView.setVisibility(GONE);
        }
    }

    public void setOnEventListener(CSProMediaController.PlayerEventListener listener) {
        eventListener = listener;
    }

    /**
     * The adapter, if already created, is given the new list and refreshed so the open panel
     * matches the controller.
     */
    public void setPlayList(ArrayList<VideoPlayListItem> videoList) {
        playListController.setPlayList(videoList);
        if (playListAdapter != null) {
            playListAdapter.setData(videoList);
            playListAdapter.notifyDataSetChanged();
        }
    }


    public void setPlayNextButtonVisible(boolean isVisible) {
        if (isVisible) {
            nextLessonButton.setVisibility(VISIBLE);
        } else {
            nextLessonButton.setVisibility(GONE);
        }
    }

    public void setPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            horizontalPlayButton.setImageResource(R.mipmap.horizontal_media_controller_play_icon);
            portraitPauseButton.setImageResource(R.mipmap.vertical_media_controller_play_icon);
        } else {
            horizontalPlayButton.setImageResource(R.mipmap.horizontal_media_controller_pause_icon);
            portraitPauseButton.setImageResource(R.mipmap.vertical_media_controller_pause_icon);
        }
    }

    /**
     * Brings the seek bar and the times up to the playing position once playback has started.
     */
    public void refreshPlayingState() {
        updateSeekBarProgress();
    }

    /**
     * Saves the position of the outgoing item before the index changes, then plays the new item
     * and closes the side panel.
     */
    public void setPlayVideoByPos(int pos) {
        savePlayRecord();
        playListController.setCurrentPlayPosition(pos);
        setPlayVideoPath(true);
        setRightViewVisible(false);
    }

    //播放地址（本地或者网络）
    public void setPlayVideoPath(boolean isShowLoading) {
        // Central play path: does nothing without a current item, otherwise either shows the
        // mobile-data notice or starts the video.
        VideoPlayListItem videoItem = playListController.getCurrentPlayItem();
        if (videoItem == null) return;

        // The URL is chosen from the preferred definition; the item may return a URL for another
        // definition, which is why the label is reread from the URL below.
        String checkedPath = videoItem.getPlayVideoUrl(CommonPreferences.getInstance().getVideoDefinition());
        // Clears overlays and replay state left over from the previous video before either branch
        // runs.
        resetContentState();
        // The notice is shown only when the content layout exists, NetworkStateUtils.isMobileConnected(...) is true, the path is
        // not local and mobile play has not been allowed. An empty path counts as network (type
        // 2).
        if (contentLayout4 != null && NetworkStateUtils.isMobileConnected(getContext()) && getVideoSourceType(checkedPath) != 1
                && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
            showMobileNetNotice();
        } else {
            titleView.setText(videoItem.getName());
            this.startPlayTime = System.currentTimeMillis();
            // Sets the start position before the new path is handed to the video view.
            restoreStartPosition();
            // One TimeKeeper is reused across videos: reset and given a fresh bean with the item's
            // sort index as lesson id and 0 as course id.
            TimeKeeper timeKeeper = getTimeKeeper();
            if (timeKeeper == null) {
                timeKeeper = new TimeKeeper(context4, createTimeKeeperBean(videoItem.getSortIndex(), 0));
                setTimeKeeper(timeKeeper);
            } else {
                timeKeeper.reset();
                timeKeeper.setTimeKeeperBean(createTimeKeeperBean(videoItem.getSortIndex(), 0));
            }
            autoHide();
            mVideoView.setVideoPath(checkedPath);
            // A result of 0 or less leaves the current definition label unchanged.
            int currentDefinition = videoItem.getVideoDefinitionByUrl(checkedPath);
            if (currentDefinition > 0) {
                setCurrentPlayDefinitionViewText(currentDefinition);
            }
            // The stored speed is applied again for every new video.
            updateSpeedFromSettings();
            if (isShowLoading) {
                showFirstLoading();
            }
        }
    }

    /**
     * Builds a zeroed tracking record tagged with the user id as a string, used as the starting
     * state for each video.
     */
    private TimeKeeperBean createTimeKeeperBean(int lessonId, int courseId) {
        TimeKeeperBean timeKeeperBean = new TimeKeeperBean();
        timeKeeperBean.setCompleted(0);
        timeKeeperBean.setCurrentTime(0L);
        timeKeeperBean.setCurrentPosition(0L);
        timeKeeperBean.setTotalPlayTime(0L);
        timeKeeperBean.setLessonId(lessonId);
        timeKeeperBean.setCourseId(courseId);
        timeKeeperBean.setUserId(String.valueOf(AccountUtils.getUserId()));
        return timeKeeperBean;
    }

    /**
     * Only arms the QR display; the image appears when playback reaches the 25 s window in
     * getPlayPosition.
     */
    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        this.qrCodeUrl = qrCodeImageUrl;
        this.qrCodePending = true;
    }

    protected void setRightViewVisible(boolean isShow) {
        if (isShow) {
            rightLayout.setVisibility(VISIBLE);
            // Opening a panel hides the QR image so the two do not overlap.
            hideQrCodeImage();
        } else {
            rightLayout.setVisibility(GONE);
            if (speedPanelView != null) {
                speedPanelView.setVisibility(GONE);
            }
            if (definitionPanelView != null) {
                definitionPanelView.setVisibility(GONE);
            }
            if (videosPanelView != null) {
                videosPanelView.setVisibility(GONE);
            }
            // Closing the panel brings a shown QR image back with a fade unless the 20 s timer has
            // already run out.
            if (qrCodeTimer != null && !qrCodeTimedOut) {
                showQrCodeFadeIn();
            }
        }
    }

    public void setSeeMoreClickListener(View.OnClickListener l) {
        this.seeMoreListener = l;
    }

    /**
     * Ignored when no video view is attached.
     */
    public void setStartPosition(long startPlayPosition) {
        if (mVideoView != null) {
            mVideoView.setPosition(startPlayPosition);
        }
    }

    public void setVideoPlayListView(boolean isShow) {
        if (isShow) {
            videosToggleView.setVisibility(VISIBLE);
        } else {
            videosToggleView.setVisibility(GONE);
        }
    }

    public boolean isCompletionViewShowing() {
        return completionView != null && completionView.getVisibility() == VISIBLE;
    }

    /**
     * Runs before every play attempt: overlays hidden, play button restored, see-more button slid
     * away.
     */
    public void resetContentState() {
        setContentViewVisible(false);
        setReplayViewVisible(false);
        updateNetSpeed();
    }

    public void savePlayRecord() {
        long stopPosition = getCurrentPosition();
        long endTime = getDuration();
        // Within 5 s of the end the position is saved as 0 so the lesson restarts next time; e.g.
        // duration 600000 and position 597000 leave 3000, which stores 0.
        if (endTime - stopPosition < 5000) {
            stopPosition = 0;
        }

        VideoPlayListItem listItem = playListController.getCurrentPlayItem();
        if (listItem != null) {
            // The in-memory value is updated too, so a restart in this session resumes without a
            // database read.
            listItem.setStartPlayPosition(stopPosition);

            DBCSProVideoPlayRecord playRecord = new DBCSProVideoPlayRecord();
            playRecord.setUserId(AccountUtils.getUserId());
            // Keyed by sort index and start time, in the same order restoreStartPosition uses to
            // query.
            playRecord.setLessonId(listItem.getSortIndex());
            playRecord.setKnowledgeId(listItem.getStartTime());
            playRecord.setLastPlayPosition(listItem.getStartPlayPosition());
            ApiManager.getInstance().getDbApi().savePlayRecord(playRecord);
        }
    }


    /**
     * Callbacks from the controller to its host screen; every call site checks for a null listener
     * first.
     */
    public interface PlayerEventListener {
        /**
         * Called when handler message 8 is handled.
         */
        void onIntervalCheck();

        /**
         * Called with the new checkbox state before the bottom layout changes.
         */
        void onLockStateChanged(boolean lockState);

        /**
         * Receives the index being left, before the next-lesson switch saves and advances.
         */
        void onBeforeVideoSwitch(int position);

        /**
         * Receives a list index different from the current one, before playback switches to it.
         */
        void onVideoItemSelected(int position);

        /**
         * Called when message 6 fires with the network connected, and after each speed change.
         */
        void onUploadByIntervalHandler();

        /**
         * Receives every position read through getPlayPosition, in milliseconds.
         */
        void onProgressUpdated(long position);

        /**
         * Called from the top-bar back icon.
         */
        void onBackClicked();

        /**
         * 全屏切换回调
         */
        void onToggleScreenClicked();

        /**
         * FAQ答疑按钮点击回调
         */
        void onFaqClicked();

        /**
         * 播放下一讲任务按钮点击回调
         */
        void onNextTaskClicked();

        /**
         * 在播放显示的作业入口点击回调
         */
        void onHomeworkEnterClicked();
    }
}
