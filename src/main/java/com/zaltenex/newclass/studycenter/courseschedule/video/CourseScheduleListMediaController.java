/*
 * Drives the playback controls for a list of course lessons, on top of a time-keeping base
 * controller. It builds portrait, landscape and locked bottom bars, a right-side panel for speed,
 * definition and the lesson list, and overlays for lecture text, lesson completion, load errors
 * and a mobile-data warning. Every start of playback goes through startPlay, which picks the
 * current item's URL for the stored definition, may stop at the mobile-data notice, restores the
 * start position, resets the TimeKeeper and reloads the lecture text. saveLessonRecord stores
 * progress before each switch of lesson or definition. The orientation decides which seek bar the
 * inherited seekBar field points at, and the handler delivers a five-minute upload tick and a
 * timeout message to the listener.
 */
package com.zaltenex.newclass.studycenter.courseschedule.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import base.IVideoPlayer;
import base.PlayListController;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLessonRecord;
import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.videocontroller.CourseVideoPlaySpeedView;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.BaseVideoPlaySpeedView;
import com.zaltenex.newclass.video.CommonVideoController;
import com.zaltenex.newclass.video.CommonVideoView;
import com.zaltenex.newclass.video.CourseVideoDefinitionView;
import com.zaltenex.newclass.video.PlayListItemInfo;
import com.zaltenex.newclass.video.TimeKeeperMediaController;
import com.zaltenex.newclass.video.VideosPlayListAdapter;
import com.zaltenex.newclass.widget.CountDownTimer2;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.LessonRecordDbHelper;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.yy.android.educommon.log.AppLogger;
import com.yy.yycwpack.WarePara;

import io.vov.vitamio.caidao.LectureView;
import io.vov.vitamio.caidao.TimeKeeper;
import io.vov.vitamio.caidao.TimeKeeperBean;
import io.vov.vitamio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseScheduleListMediaController extends TimeKeeperMediaController implements View.OnClickListener {
    private Context context3;
    private int secondCategoryId;
    public CourseMediaControlListener mediaControlListener;
    private ShareImageListener shareImageListener;
    private View.OnClickListener seeMoreListener;
    private View verticalBottomView;
    private View horizontalBottomView;
    private View lockedBottomView;
    private View toggleScreenView;
    private SeekBar portraitSeekBar;
    private TextView portraitCurrentTime;
    private TextView portraitTotalTime;
    private SeekBar horizontalSeekBar;
    private TextView horizontalCurrentTime;
    private TextView horizontalTotalTime;
    private CheckBox lockCheckBox;
    private RelativeLayout lockedRightLayout3;
    private SeekBar lockSeekBar;
    private ImageView horizontalPlayButton;
    private ImageView portraitPlayButton;
    private TextView speedTextView;
    private View speedPanelView;
    private TextView definitionTextView;

    private View definitionPanelView;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private RelativeLayout rightLayout;
    private RelativeLayout bottomLayout3;
    private RelativeLayout lockedBottomLayout;
    private TextView watchLectureButton;
    private Button seeMoreButton;
    private ImageView horizontalNextButton;
    private View videosListButton;
    private View videosPanelView;
    private View backView;
    private TextView titleView;
    private ImageView shareView;
    private View homeworkEnterView;
    private RelativeLayout contentLayout3;
    private TextView nextLessonNameView;
    private TextView nextLessonEnterView;

    private View mobileNetNoticeView;
    private View completionView;
    private View loadingErrorView;

    private PlayListController<PlayListItemInfo> playListController;
    private CourseVideoDefinitionView definitionView;
    private VideosPlayListAdapter videosAdapter;
    private LinearLayout topLayout3;
    private ImageView horizontalReplayView;
    private ImageView portraitReplayView;
    private long startPlayTimestamp;
    private String qrCodeUrl;
    private ImageView qrCodeImageView;
    private CountDownTimer replayCountdownTimer;
    private boolean qrCodePending;
    private boolean qrCodeTimeUp;
    private LectureView lectureView;
    private String lectureContent;
    private int lectureRequestId;

    private CommonVideoView videoView3;

    private float playbackRate;

    /**
     * Five-second countdown with one-second ticks, started by showCompletionView when a next
     * lesson exists. When it finishes it moves to the next lesson and clears every overlay.
     * startPlay and the replay buttons cancel it, and the homework button pauses it.
     */
    private CountDownTimer2 nextLessonTimer = new CountDownTimer2(5000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division, so 3400 ms remaining shows as 3.
            nextLessonEnterView.setText("播放下一节 (" + (millisUntilFinished / 1000) + "s )");
        }

        @Override
        public void onFinish() {
            playNextLesson();
            setContentViewVisible(false);
        }
    };

    /**
     * Attached to slideOutAnimation so the see-more button is set to GONE once the slide-out ends.
     * A view animation alone does not change the view's visibility, so without this the button
     * would show again after the animation.
     */
    private Animation.AnimationListener animationListener2 = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            seeMoreButton.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Delegates to the two-argument constructor, which looks up the layouts and runs every init
     * step.
     */
    public CourseScheduleListMediaController(Context context) {
        this(context, null);
    }

    /**
     * Built lazily: onClick calls it the first time the screen is toggled from portrait while
     * lockCheckBox is still null, so isVideoLocked reports false until then. Each change of the
     * checked state tells the listener and swaps the bottom bar through
     * setBottomLayoutByLockState.
     */
    private void addLockCheckBox() {
        lockCheckBox = new CheckBox(context3);
        lockCheckBox.setChecked(false);
        lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mediaControlListener != null) {
                    mediaControlListener.onLockStateChanged(isChecked);
                }
                setBottomLayoutByLockState(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // A transparent button drawable removes the stock check mark, leaving only the lock
        // selector background to show the state.
        lockCheckBox.setButtonDrawable(new ColorDrawable(0x00000000));
        lockCheckBox.setBackground(context3.getResources().getDrawable(R.drawable.video_lock_state_selector));
        // The box is added before its layout params are read, because addView gives it the
        // RelativeLayout.LayoutParams that the cast below expects. It is then centred vertically
        // with a 25 dp right margin.
        lockedRightLayout3.addView(lockCheckBox);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lockCheckBox.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DensityUtils.dp2px(context3, 25.0F);
        lockCheckBox.setLayoutParams(params);
    }

    /**
     * Fades out the QR code image. It returns early when the image is already GONE or INVISIBLE,
     * so the fade is not replayed on a hidden view.
     */
    private void hideReplayView() {
        if (qrCodeImageView.getVisibility() == View.GONE || qrCodeImageView.getVisibility() == View.INVISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        qrCodeImageView.setAnimation(animation);
        animation.start();
        qrCodeImageView.setVisibility(View.GONE);
    }

    /**
     * Fades the QR code image in with no visibility check. setRightViewVisible(false) calls it
     * each time the right panel closes, unless the QR timer has already run out.
     */
    private void showReplayView() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        qrCodeImageView.setAnimation(animation);
        animation.start();
        qrCodeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * isCancelled is checked first so a countdown that is not running is not cancelled a second
     * time. startPlay runs this first, so a pending auto-advance never fires over a newly started
     * video.
     */
    private void cancelNextLessonTimer() {
        if (nextLessonTimer != null && !nextLessonTimer.isCancelled()) {
            nextLessonTimer.cancel();
        }
    }

    /**
     * The durations are copied from the inherited top in/out animations so the see-more button
     * slides in step with the control bars.
     */
    private void initAnimations() {
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        slideInAnimation.setDuration(topInAnimation.getDuration());
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        slideOutAnimation.setAnimationListener(animationListener2);
        slideOutAnimation.setDuration(topOutAnimation.getDuration());
    }

    /**
     * Maps the stored speed index to a label and a rate from BaseVideoPlaySpeedView. Index 1 is
     * the default, so a stored value outside 0 to 5 falls through the switch and keeps entry 1.
     */
    private void initSpeedAndRate() {
        int progress = CommonPreferences.getInstance().getMediaPlaySpeed();
        String speedStr = BaseVideoPlaySpeedView.SPEED_LABELS[1];
        float rate = BaseVideoPlaySpeedView.SPEED_VALUES[1];
        switch (progress) {
            case 0:
                speedStr = BaseVideoPlaySpeedView.SPEED_LABELS[0];
                rate = BaseVideoPlaySpeedView.SPEED_VALUES[0];
                break;
            case 1:
                speedStr = BaseVideoPlaySpeedView.SPEED_LABELS[1];
                rate = BaseVideoPlaySpeedView.SPEED_VALUES[1];
                break;
            case 2:
                speedStr = BaseVideoPlaySpeedView.SPEED_LABELS[2];
                rate = BaseVideoPlaySpeedView.SPEED_VALUES[2];
                break;
            case 3:
                speedStr = BaseVideoPlaySpeedView.SPEED_LABELS[3];
                rate = BaseVideoPlaySpeedView.SPEED_VALUES[3];
                break;
            case 4:
                speedStr = BaseVideoPlaySpeedView.SPEED_LABELS[4];
                rate = BaseVideoPlaySpeedView.SPEED_VALUES[4];
                break;
            case 5:
                speedStr = BaseVideoPlaySpeedView.SPEED_LABELS[5];
                rate = BaseVideoPlaySpeedView.SPEED_VALUES[5];
                break;
        }
        // Requires videoView3 and speedTextView to be set already. The constructor therefore calls
        // this only after initViews.
        videoView3.setRate(rate);
        speedTextView.setText(speedStr);
    }

    /**
     * Applies the definition label from the stored preference; the possible values are handled in
     * setCurrentPlayDefinitionViewText.
     */
    private void initDefinitionText() {
        int currentDefinition = CommonPreferences.getInstance().getVideoDefinition();
        setCurrentPlayDefinitionViewText(currentDefinition);
    }

    /**
     * Inflates the top bar, both bottom bars and the locked bar into the layouts found by the
     * constructor, looks up every control, and routes clicks to onClick and drags to the inherited
     * seekBarListener.
     */
    private void initViews() {
        LayoutInflater.from(context3).inflate(R.layout.course_video_top_layout, topLayout3, true);
        LayoutInflater.from(context3).inflate(R.layout.course_video_bottom_horizontal_layout,
                bottomLayout3, true);
        LayoutInflater.from(context3).inflate(R.layout.course_video_bottom_vertial_layout, bottomLayout3, true);
        LayoutInflater.from(context3).inflate(R.layout.locked_seekbar_layout, lockedBottomLayout, true);
        // The locked bar's root is the only child of lockedBottomLayout after inflation, which is
        // why index 0 is used.
        lockedBottomView = lockedBottomLayout.getChildAt(0);
        lockSeekBar = (SeekBar) lockedBottomLayout.findViewById(R.id.lock_sbar_controller);
        lockSeekBar.setPadding(0, 0, 0, 0);
        lockSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Both bottom bars go into the same bottomLayout3, in inflation order: the horizontal bar
        // at index 0, the vertical bar at index 1. They are only assigned when exactly those two
        // children are present.
        if (bottomLayout3.getChildCount() == 2) {
            horizontalBottomView = bottomLayout3.getChildAt(0);
            verticalBottomView = bottomLayout3.getChildAt(1);
        }

        backView = findViewById(R.id.icon_video_controller_back_img);
        titleView = (TextView) findViewById(R.id.icon_video_controller_title_view);
        shareView = (ImageView) findViewById(R.id.icon_portrait_controller_share);
        toggleScreenView = findViewById(R.id.btn_toggle_screen);
        horizontalSeekBar = (SeekBar) findViewById(R.id.sbar_controller);
        horizontalSeekBar.setPadding(0, 0, 0, 0);
        horizontalSeekBar.setOnSeekBarChangeListener(seekBarListener);
        portraitSeekBar = (SeekBar) findViewById(R.id.sbar_portrait_controller);
        portraitSeekBar.setPadding(0, 0, 0, 0);
        portraitSeekBar.setOnSeekBarChangeListener(seekBarListener);
        horizontalCurrentTime = (TextView) findViewById(R.id.tv_horizontal_controller_current_time);
        horizontalTotalTime = (TextView) findViewById(R.id.tv_horizontal_controller_total_time);
        portraitCurrentTime = (TextView) findViewById(R.id.tv_portrait_controller_current_time);
        portraitTotalTime = (TextView) findViewById(R.id.tv_portrait_controller_total_time);
        speedTextView = (TextView) findViewById(R.id.tv_horizontal_controller_speed);
        definitionTextView = (TextView) findViewById(R.id.tv_horizontal_controller_definition);
        videosListButton = findViewById(R.id.chk_horizontal_controller_videos);
        horizontalPlayButton = (ImageView) findViewById(R.id.chk_horizontal_controller_start);
        portraitPlayButton = (ImageView) findViewById(R.id.icon_portrait_pause_btn);
        horizontalNextButton = (ImageView) findViewById(R.id.chk_horizontal_controller_next_lesson);
        portraitReplayView = (ImageView) findViewById(R.id.portrait_controller_replay_view);
        horizontalReplayView = (ImageView) findViewById(R.id.horizontal_controller_replay_view);
        lockSeekBar = (SeekBar) lockedBottomView.findViewById(R.id.lock_sbar_controller);
        // updateOrientationLayout shows the bar for the current orientation; the explicit choice
        // below then points seekBar at the landscape or portrait bar.
        updateOrientationLayout();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seekBar = horizontalSeekBar;
        } else {
            seekBar = portraitSeekBar;
        }
        watchLectureButton = (TextView) findViewById(R.id.tv_horizontal_controller_watchTxt);
        watchLectureButton.setOnClickListener(this);
        toggleScreenView.setOnClickListener(this);
        speedTextView.setOnClickListener(this);
        definitionTextView.setOnClickListener(this);
        videosListButton.setOnClickListener(this);
        horizontalPlayButton.setOnClickListener(this);
        portraitPlayButton.setOnClickListener(this);
        horizontalNextButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        portraitReplayView.setOnClickListener(this);
        horizontalReplayView.setOnClickListener(this);
        // Top and bottom bars start hidden and appear only when the controls are shown.
        topLayout3.setVisibility(View.GONE);
        bottomLayout3.setVisibility(View.GONE);
        shareView.setOnClickListener(this);
    }

    /**
     * True when the completion, loading-error or mobile-data overlay is showing. performClick and
     * performDoubleClick use it to ignore taps while any of them covers the video.
     */
    private boolean isOverlayVisible() {
        return ((completionView != null && completionView.getVisibility() == View.VISIBLE)
                || (loadingErrorView != null && loadingErrorView.getVisibility() == View.VISIBLE)
                || (mobileNetNoticeView != null && mobileNetNoticeView.getVisibility() == View.VISIBLE));
    }

    /**
     * An invalid next item only shows a message and does not switch. The listener gets the
     * next position before the switch, and progress is saved before setPlayVideoPath replaces the
     * video.
     */
    private void playNextLesson() {
        PlayListItemInfo nextPlayVideoItem = playListController.findNextPlayItem();
        if (nextPlayVideoItem != null) {
            if (!nextPlayVideoItem.isValidVideo()) {
                ToastUtil.showMessage2(getContext(), "下一讲视频资源异常！");
                return;
            }
            if (mediaControlListener != null) {
                mediaControlListener.onLessonSwitching(playListController.getCurrentPlayPosition() + 1);
            }
            saveLessonRecord();
            playListController.getNextPlayItem();
            setPlayVideoPath(true);
        } else {
            ToastUtil.showMessage2(getContext(), "当前已是最后一讲！");
        }
    }

    /**
     * The item's own start position wins when it is above 0. Otherwise the stored record is looked
     * up by getDuration and getSequence, the same two item values saveLessonRecord writes as goods
     * id and schedule id; that is the schedule's newest record, used only when it is this item's,
     * so a lesson never starts where another was left. With neither, playback starts at 0.
     */
    private void restoreStartPosition() {
        PlayListItemInfo item = playListController.getCurrentPlayItem();
        if (item != null) {
            if (item.getStartPlayPosition() > 0) {
                setStartPosition(item.getStartPlayPosition());
            } else {
                DBLessonRecord record = LessonRecordDbHelper.findLatestRecord(item.getDuration(), item.getSequence());
                if (record != null && record.getHqLessonId() == item.getTotal()) {
                    setStartPosition((int) record.getPosition());
                } else {
                    setStartPosition(0);
                }
            }
        }
    }

    /**
     * The lecture view is created once and kept in contentLayout3. Its clicks go to performClick,
     * so a tap on the lecture takes the same path as a tap on the video.
     */
    private void showLectureView() {
        if (lectureView == null) {
            lectureView = new LectureView(context3);
            contentLayout3.addView(lectureView);
            lectureView.setLactureOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        boolean isLocalSource = videoView3.isLocalSource();
        // Passes the text from loadLectureText together with whether the video comes from a local
        // source.
        lectureView.setContentViewByType(lectureContent, isLocalSource);
        lectureView.setVisibility(VISIBLE);
        contentLayout3.setVisibility(VISIBLE);
    }

    /**
     * Clears any earlier image before Glide loads qrCodeUrl, so a stale code never flashes. It
     * then replaces any running countdown so only one timer can hide the image.
     */
    private void showQrCode() {
        qrCodeImageView.setImageDrawable(null);
        qrCodeImageView.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(getContext()).load(qrCodeUrl).into(qrCodeImageView);
        if (replayCountdownTimer != null) {
            replayCountdownTimer.cancel();
            replayCountdownTimer = null;
        }
        // After 20001 ms qrCodeTimeUp is set and the image fades out. From then on, closing the
        // right panel no longer brings it back.
        replayCountdownTimer = new CountDownTimer(20001, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                qrCodeTimeUp = true;
                hideReplayView();
            }
        };
        qrCodePending = false;
        replayCountdownTimer.start();
    }

    /**
     * Locking points seekBar at the locked bar, hides the normal controls at once and shows only
     * the thin locked bar. Unlocking returns to the landscape bar, because the lock box exists
     * only in full screen.
     */
    private void setBottomLayoutByLockState(boolean isLocked) {
        if (isLocked) {
            mIsLocked = true;
            seekBar = lockSeekBar;
            hideImmediately();
            lockedBottomView.setVisibility(VISIBLE);
        } else {
            mIsLocked = false;
            seekBar = horizontalSeekBar;
            lockedBottomView.setVisibility(View.INVISIBLE);
            showControls();
        }
    }

    /**
     * 1, 2 and 3 are the only definitions given a label; any other value leaves the current text
     * as it is.
     */
    private void setCurrentPlayDefinitionViewText(int definition) {
        switch (definition) {
            case 1:
                definitionTextView.setText("超清");
                break;
            case 2:
                definitionTextView.setText("高清");
                break;
            case 3:
                definitionTextView.setText("标清");
                break;
        }
    }

    /**
     * The replay icon takes the play button's place in both orientations. The landscape button
     * becomes INVISIBLE, keeping its space, while the portrait one becomes GONE.
     */
    private void setReplayViewVisible(boolean visible) {
        if (visible) {
            horizontalReplayView.setVisibility(VISIBLE);
            horizontalPlayButton.setVisibility(View.INVISIBLE);
            portraitReplayView.setVisibility(VISIBLE);
            portraitPlayButton.setVisibility(GONE);
        } else {
            horizontalPlayButton.setVisibility(VISIBLE);
            horizontalReplayView.setVisibility(View.INVISIBLE);
            portraitPlayButton.setVisibility(VISIBLE);
            portraitReplayView.setVisibility(GONE);
        }
    }

    /**
     * setChecked calls the change listener only when the state actually changes. Unlocking an
     * unlocked box therefore neither notifies the listener nor rebuilds the bottom bar.
     */
    private void setVideoLockState(boolean isLock) {
        if (lockCheckBox != null) {
            lockCheckBox.setChecked(isLock);
        }
    }

    /**
     * Inflated and wired on first use; later calls only make the existing view visible again.
     * Either way contentLayout3 is then shown.
     */
    public void showLoadingError() {
        hideFirstLoading();
        if (loadingErrorView == null) {
            LayoutInflater.from(context3).inflate(R.layout.course_video_loading_error_layout, contentLayout3, true);
            loadingErrorView = contentLayout3.findViewById(R.id.course_video_loading_error_root_view);
            contentLayout3.findViewById(R.id.course_video_loading_error_retry_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Retry restarts the current item through setPlayVideoPath only when a network
                    // is connected; otherwise it only shows a toast.
                    if (NetworkStateUtils.isNetworkConnected(getContext())) {
                        setPlayVideoPath(true);
                    } else {
                        ToastUtil.showMessage2(getContext(), "当前无网络！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            loadingErrorView.setVisibility(VISIBLE);
        }
        setContentViewVisible(true);
    }

    public void scheduleUploadTick() {
        // message 6 is the periodic upload tick, sent every five minutes
        if (handler != null && !handler.hasMessages(6) && NetworkStateUtils.isNetworkConnected(context3)) {
            handler.sendSignalMessageDelayed(handler.obtainMessage(6), 300000L);
        }
    }

    /**
     * Position in the play list; the list controller holds the current index.
     */
    public int getCurrentCourseIndex() {
        return playListController.getCurrentPlayPosition();
    }

    public PlayListItemInfo getCurrentPlayListItem() {
        return playListController.getCurrentPlayItem();
    }

    /**
     * Both position and duration report 0 when there is no video view, so saveLessonRecord stores
     * nothing in that case.
     */
    public long getCurrentPosition() {
        return videoView3 != null ? videoView3.getCurrentPosition() : 0;
    }

    /**
     * Whole seconds, truncated. A duration of 125900 ms gives 125.
     */
    public long getCurrentVideoSecondsLength() {
        return videoView3 != null ? videoView3.getDuration() / 1000 : 0;
    }

    public long getDuration() {
        return videoView3 != null ? videoView3.getDuration() : 0;
    }

    /**
     * Chooses the first ware entry whose ts is later than the current position in seconds. With
     * entries at ts 10, 30 and 60 and playback at 25 s, the ts 30 entry is used. It returns null
     * when the player has no entries, none is later, or the chosen one has no content bytes.
     */
    public String getIJKMediaFileLectureContent() {
        IJKMediaPlayer ijkMediaPlayer = (IJKMediaPlayer) videoView3.getMediaPlayer();
        if (ijkMediaPlayer == null) {
            return null;
        }
        List<WarePara> list = ijkMediaPlayer.getWareParas();
        String content = null;
        if (list != null) {
            long currentPosition = ijkMediaPlayer.getCurrentPosition() / 1000;
            WarePara selectedWarePara = null;
            for (int i = 0; i < list.size(); i++) {
                WarePara warePara = list.get(i);
                if (warePara != null && currentPosition < warePara.ts) {
                    selectedWarePara = warePara;
                    break;
                }
            }
            if (selectedWarePara != null && selectedWarePara.ncontbytes > 0) {
                // Decodes only the first ncontbytes bytes of the buffer with the platform default
                // charset.
                content = new String(selectedWarePara.content, 0, selectedWarePara.ncontbytes);
            }
        }
        return content;
    }

    public ArrayList<PlayListItemInfo> getPlayList() {
        return playListController.getPlayList();
    }

    /**
     * Wall-clock time in milliseconds, set each time startPlay gets past its early returns.
     */
    public long getStartPlayTime() {
        return startPlayTimestamp;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        return videoView3 != null ? videoView3.getMediaPlayer() : null;
    }

    /**
     * Runs when the base class hides the controls. It resizes the completion text for the current
     * orientation and puts the play buttons back in place of the replay icons before hiding.
     */
    @Override
    protected void onControlsHidden() {
        adjustCompletionWidth(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        setReplayViewVisible(false);
        hide();
    }

    /**
     * Acts only while the lecture view is showing. It clears the overlays, toggles playback back
     * on and resets the button label, mirroring the lecture branch of onClick.
     */
    public void updateNetSpeed() {
        if (lectureView != null && lectureView.getVisibility() == VISIBLE) {
            setContentViewVisible(false);
            togglePlay();
            watchLectureButton.setText("看讲义");
        }
    }

    /**
     * Single click handler for the controller's buttons. Every branch ends in the analytics call
     * at the bottom, including ids that match no case.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_portrait_controller_share:
                if (shareImageListener != null) {
                    shareImageListener.onShareRequested();
                }
                break;
            case R.id.icon_video_controller_back_img:
                // Leaving landscape with the back button first closes an open lecture and resumes
                // playback.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    updateNetSpeed();
                }
                if (mediaControlListener != null) {
                    mediaControlListener.onBackClick();
                }
                break;
            case R.id.btn_toggle_screen:
                // Going from landscape to portrait closes any lecture and unlocks. Going from
                // portrait to full screen creates the lock box the first time.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    updateNetSpeed();
                    // 竖屏时对锁屏控件进行处理
                    setVideoLockState(false);
                } else {
                    // 横屏时添加锁屏按钮
                    if (lockCheckBox == null) {
                        addLockCheckBox();
                    }
                }
                if (mediaControlListener != null) {
                    mediaControlListener.onFullScreenToggled();
                }
                break;
            case R.id.chk_horizontal_controller_videos:
                // Closing the right panel before reopening it hides every other panel, so only the
                // one requested here stays visible. The lock box area is hidden while a panel is
                // open.
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                // The list panel, its RecyclerView and adapter are built once. Later opens only
                // move the selection to the current lesson and refresh it.
                if (videosPanelView == null) {
                    LayoutInflater.from(context3).inflate(
                            R.layout.course_horizontal_videos_list_layout, rightLayout, true);
                    videosPanelView = rightLayout
                            .findViewById(R.id.course_horizontal_videos_list_root_view);
                    RecyclerView recyclerView = (RecyclerView) rightLayout.findViewById(R.id.course_horizontal_videos_recycler_view);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context3);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    videosAdapter = new VideosPlayListAdapter(context3);
                    videosAdapter.setData(playListController.getPlayList());
                    recyclerView.setAdapter(videosAdapter);
                    videosAdapter.setItemClickListener(new VideosPlayListAdapter.ItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            // Tapping the lesson already playing does nothing. Any other row tells
                            // the listener, then setPlayVideoByPos saves progress and starts that
                            // lesson.
                            if (position != playListController.getCurrentPlayPosition()) {
                                if (mediaControlListener != null) {
                                    mediaControlListener.onPlaylistItemSelected(position);
                                }
                                setPlayVideoByPos(position);
                            }
                        }
                    });
                    if (getCurrentPlayListItem() != null) {
                        videosAdapter.setSelectedPosition(playListController.getCurrentPlayPosition());
                    }
                } else if (videosAdapter != null && getCurrentPlayListItem() != null) {
                    videosAdapter.setSelectedPosition(playListController.getCurrentPlayPosition());
                    videosAdapter.notifyDataSetChanged();
                }
                videosPanelView.setVisibility(VISIBLE);
                break;
            case R.id.tv_horizontal_controller_speed:
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                if (speedPanelView == null) {
                    BaseVideoPlaySpeedView speedView = new CourseVideoPlaySpeedView(context3);
                    rightLayout.addView(speedView);
                    // The title string only chooses which analytics event is sent; the rate
                    // applied comes from the callback. Unlisted titles still change the speed.
                    speedView.setOnCourseVideoSpeedItemClickListener((rate, title) -> {
                        switch (title) {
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
                        // The chosen rate is kept in playbackRate so startPlay can apply it to the
                        // next video, and the panel closes after the pick.
                        playbackRate = rate;
                        videoView3.setRate(rate);
                        speedTextView.setText(title);
                        setRightViewVisible(false);
                    });
                    // The panel's highlight starts from the stored speed index, the same
                    // preference initSpeedAndRate reads.
                    speedView.setCurrentSelectedView(CommonPreferences.getInstance().getMediaPlaySpeed());
                    speedPanelView = rightLayout.findViewById(R.id.course_horizontal_video_speed_root_view);
                }
                speedPanelView.setVisibility(VISIBLE);
                break;
            case R.id.tv_horizontal_controller_definition:
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                if (definitionPanelView == null) {
                    definitionView = new CourseVideoDefinitionView(context3);
                    rightLayout.addView(definitionView);
                    definitionView.setOnCourseVideoDefinitionClickListener(new CourseVideoDefinitionView.OnDefinitionClickListener() {

                        @Override
                        public void onDefinitionSelected(int definition) {
                            setCurrentPlayDefinitionViewText(definition);
                            CommonPreferences.getInstance().setVideoDefinition(definition);
                            switch (definition) {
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
                            saveLessonRecord();
                            setPlayVideoPath(false);
                            setRightViewVisible(false);
                        }
                    });
                    definitionPanelView = rightLayout
                            .findViewById(R.id.course_horizontal_definition_root_view);
                }
                // Refreshed on every open: the URLs of definitions 1 to 3 for the current item and
                // the stored choice are passed to the panel.
                if (definitionView != null && playListController.getCurrentPlayItem() != null) {
                    definitionView.updateAvailability(playListController.getCurrentPlayItem().getVideoUrlByDefinition(1),
                            playListController.getCurrentPlayItem().getVideoUrlByDefinition(2),
                            playListController.getCurrentPlayItem().getVideoUrlByDefinition(3), CommonPreferences.getInstance()
                            .getVideoDefinition());
                }
                definitionPanelView.setVisibility(VISIBLE);
                break;
            case R.id.chk_horizontal_controller_next_lesson:
                playNextLesson();
                break;
            case R.id.course_video_play_homework_enter_view:
                if (mediaControlListener != null) {
                    mediaControlListener.onHomeworkEnter();
                }
                break;
            case R.id.tv_horizontal_controller_watchTxt:
                // Toggles between lecture and video. Leaving the lecture resumes playback and
                // clears the overlays; opening it shows the text from loadLectureText and pauses.
                if (lectureView != null && lectureView.getVisibility() == VISIBLE) {
                    togglePlay();
                    setContentViewVisible(false);
                    watchLectureButton.setText("看讲义");
                } else {
                    watchLectureButton.setText("看视频");
                    showLectureView();
                    pauseAndHide();
                }
                break;
            case R.id.btn_see_more:
                if (seeMoreListener != null) {
                    seeMoreListener.onClick(v);
                }
                break;
            case R.id.chk_horizontal_controller_start:
            case R.id.icon_portrait_pause_btn:
                togglePlay();
                break;
            case R.id.portrait_controller_replay_view:
            case R.id.horizontal_controller_replay_view:
                // Replay cancels any pending auto-advance before restarting the current item with
                // the loading screen, so the countdown cannot move on during the replay.
                if (nextLessonTimer != null) {
                    nextLessonTimer.cancel();
                }
                setPlayVideoPath(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Removes every queued handler message, ending the upload tick and any timeout message, and
     * stops the next-lesson countdown so neither fires after teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (nextLessonTimer != null) {
            nextLessonTimer.cancel();
        }
    }

    /**
     * Starts the slide-out only when the button is visible. animationListener2 then sets it to
     * GONE when the slide ends.
     */
    public void animateHideSeeMore() {
        if (seeMoreButton.getVisibility() == View.VISIBLE) {
            seeMoreButton.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Taps are ignored under an overlay. If the right panel is open, a tap only closes it and
     * returns false; otherwise the base class handles the tap.
     */
    @Override
    public boolean performClick() {
        if (!isOverlayVisible()) {
            if (rightLayout.getVisibility() == VISIBLE) {
                setRightViewVisible(false);
                return false;
            } else {
                return super.performClick();
            }
        }
        return false;
    }

    /**
     * After the base double-tap handling, the play icons are refreshed from the player's actual
     * state.
     */
    @Override
    protected void performDoubleClick() {
        if (!isOverlayVisible()) {
            super.performDoubleClick();
            setPlayStatus(videoView3.isPlaying());
        }
    }

    /**
     * False until the lock box has been created by the first switch to full screen.
     */
    public boolean isVideoLocked() {
        return lockCheckBox != null ? lockCheckBox.isChecked() : false;
    }

    /**
     * Despite the name, this resumes a paused next-lesson countdown. It acts only while the
     * completion overlay is visible and the timer is paused, as after the homework button paused
     * it.
     */
    public void pauseNextLessonCountdown() {
        if (completionView != null && completionView.getVisibility() == View.VISIBLE) {
            if (nextLessonTimer.isPaused()) {
                nextLessonTimer.resume();
            }
        }
    }

    /**
     * Shows the replay icons, drops any lock so the normal bars return, and shows the controls
     * pinned.
     */
    public void showReplayAfterEnd() {
        setReplayViewVisible(true);
        setVideoLockState(false);
        showControlsPinned();
    }

    /**
     * Hiding clears every overlay in contentLayout3 as well, which makes isOverlayVisible false.
     * Showing only reveals the container; callers set the visibility of the overlay they want
     * first.
     */
    protected void setContentViewVisible(boolean visible) {
        if (visible) {
            contentLayout3.setVisibility(View.VISIBLE);
        } else {
            contentLayout3.setVisibility(View.GONE);
            if (lectureView != null) {
                lectureView.setVisibility(GONE);
            }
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

    /**
     * INVISIBLE rather than GONE keeps the lock area's space in the layout while it is hidden.
     */
    public void setLockedRightLayoutVisible(boolean visible) {
        if (visible) {
            lockedRightLayout3.setVisibility(View.VISIBLE);
        } else {
            lockedRightLayout3.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnCourseMediaControlClickListener(CourseMediaControlListener listener) {
        this.mediaControlListener = listener;
    }

    public void setOnShareImageClickListener(ShareImageListener listener) {
        this.shareImageListener = listener;
    }

    /**
     * The adapter exists only once the list panel has been opened. Before that, the panel reads
     * the list from the controller when it is built.
     */
    public void setPlayList(ArrayList<PlayListItemInfo> playList) {
        this.playListController.setPlayList(playList);
        if (videosAdapter != null) {
            videosAdapter.setData(playList);
            videosAdapter.notifyDataSetChanged();
        }
    }

    public void setPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            horizontalPlayButton.setImageResource(R.mipmap.horizontal_media_controller_play_icon);
            portraitPlayButton.setImageResource(R.mipmap.vertical_media_controller_play_icon);
        } else {
            horizontalPlayButton.setImageResource(R.mipmap.horizontal_media_controller_pause_icon);
            portraitPlayButton.setImageResource(R.mipmap.vertical_media_controller_pause_icon);
        }
    }

    /**
     * Returns the startPlay result code. The lesson being left is recorded before the switch.
     */
    public int setPlayVideoByPos(int pos) {
        saveLessonRecord();
        playListController.setCurrentPlayPosition(pos);
        // Any open side panel is closed before the new lesson starts loading.
        setRightViewVisible(false);
        return setPlayVideoPath(true);
    }

    /**
     * Always starts from 0 as far as startPlay's argument goes. The real start point comes from
     * restoreStartPosition inside startPlay.
     */
    public int setPlayVideoPath(boolean isShowStartLoading) {
        return startPlay(isShowStartLoading, 0);
    }

    /**
     * Only arms the QR code: getPlayPosition shows it when playback passes 25 seconds.
     */
    public void setQrCodeImageUrl(String url) {
        this.qrCodeUrl = url;
        this.qrCodePending = true;
    }

    /**
     * Opening the right panel hides the QR image so they do not overlap. Closing it hides every
     * panel and shows the QR image again until its 20-second timer has finished.
     */
    protected void setRightViewVisible(boolean visible) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
            hideReplayView();
        } else {
            rightLayout.setVisibility(View.GONE);
            if (speedPanelView != null) {
                speedPanelView.setVisibility(GONE);
            }
            if (definitionPanelView != null) {
                definitionPanelView.setVisibility(GONE);
            }
            if (videosPanelView != null) {
                videosPanelView.setVisibility(GONE);
            }
            if (!qrCodeTimeUp) {
                showReplayView();
            }
        }
    }

    public void setSecondCategory(int categoryId) {
        this.secondCategoryId = categoryId;
    }

    public void setSeeMoreClickListener(View.OnClickListener listener) {
        this.seeMoreListener = listener;
    }

    /**
     * Forwarded to the video view as milliseconds; nothing happens before the view exists.
     */
    public void setStartPosition(long msec) {
        if (videoView3 != null) {
            videoView3.setPosition(msec);
        }
    }

    /**
     * togglePlay is used only when the video is playing, so this never starts playback. The icons
     * are then synced with the new state.
     */
    public void pauseIfPlaying() {
        if (videoView3 != null) {
            if (videoView3.isPlaying()) {
                togglePlay();
                setPlayStatus(videoView3.isPlaying());
            }
        }
    }

    /**
     * startPlay calls this before each start to clear leftover overlays, put the play buttons back
     * and slide the see-more button away.
     */
    public void showPlaybackEnded() {
        setContentViewVisible(false);
        setReplayViewVisible(false);
        animateHideSeeMore();
    }

    /**
     * Nothing is stored without a current item or at position 0.
     */
    public void saveLessonRecord() {
        if (getCurrentPlayListItem() == null) {
            return;
        }
        PlayListItemInfo item = getCurrentPlayListItem();
        long currentPosition = getCurrentPosition();
        // A position less than five seconds from the end counts as finished and becomes 0, so no
        // record is written. With a duration of 600000 ms and a position of 597000 ms the gap is
        // 3000, so nothing is saved.
        if (getDuration() - currentPosition < 5000) {
            currentPosition = 0;
        }
        if (currentPosition == 0) {
            return;
        }
        DBLessonRecord record = new DBLessonRecord();
        // These item fields are written to the record fields that restoreStartPosition and
        // buildTimeKeeperBean read back: sequence, duration and total.
        record.setCourseScheduleId(item.getSequence());
        record.setGoodsId(item.getDuration());
        record.setHqLessonId(item.getTotal());
        record.setLessonId(item.getLessonIndex());
        record.setHqProductId(item.getOffset());
        record.setLessonName(item.getName());
        record.setUserId(AccountUtils.getUserId());
        record.setPosition(currentPosition);
        record.setWatchTime(System.currentTimeMillis());
        record.setWatchType(item.getState());
        record.setSecondCategoryId(secondCategoryId);
        record.setCategoryId(item.getRank());
        record.setCategoryName(item.getDescription());
        LessonRecordDbHelper.saveRecord(record);
    }


    /**
     * Hides the lecture button until content arrives. The content is read on an IO thread and
     * delivered on the main thread.
     */
    public void loadLectureText() {
        watchLectureButton.setVisibility(View.INVISIBLE);
        lectureContent = "";
        // Each call takes a new request id. If lesson A loads with id 1 and lesson B then starts
        // with id 2, A's late result carries 1 and is dropped in onNext.
        final int requestId = ++lectureRequestId;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String result = "";
                // Local videos take the text embedded in the media file at the current position.
                // Remote ones take the item's draft field, with its HTML reduced to plain text.
                if (videoView3.isLocalSource()) {
                    String content = getIJKMediaFileLectureContent();
                    if (!TextUtils.isEmpty(content)) {
                        result = content;
                    }
                } else if (getCurrentPlayListItem() != null &&
                        !TextUtils.isEmpty(getCurrentPlayListItem().getDraftUrl())) {
                    result = Html.fromHtml(getCurrentPlayListItem().getDraftUrl()).toString();
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(String content) {
                        // Empty text leaves the button hidden and lectureContent empty.
                        if (requestId == lectureRequestId && !TextUtils.isEmpty(content)) {
                            lectureContent = content;
                            watchLectureButton.setVisibility(VISIBLE);
                        }
                    }
                });
    }

    /**
     * Chooses the bars and the active seekBar for the current orientation. Landscape keeps the
     * locked bar if the box is checked. Portrait unlocks, closes the right panel and hides the
     * lock area.
     */
    public void updateOrientationLayout() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (isVideoLocked()) {
                seekBar = lockSeekBar;
                lockedBottomView.setVisibility(VISIBLE);
            } else {
                seekBar = horizontalSeekBar;
                horizontalBottomView.setVisibility(View.VISIBLE);
            }
            verticalBottomView.setVisibility(View.GONE);
            if (nextLessonNameView != null && completionView.getVisibility() == View.VISIBLE) {
                adjustCompletionWidth(true);
            }
            adjustCompletionWidth(true);
            setLockedRightLayoutVisible(true);
        } else {
            seekBar = portraitSeekBar;
            verticalBottomView.setVisibility(View.VISIBLE);
            horizontalBottomView.setVisibility(View.GONE);
            lockedBottomView.setVisibility(View.GONE);
            setRightViewVisible(false);
            if (nextLessonNameView != null && completionView.getVisibility() == View.VISIBLE) {
                adjustCompletionWidth(false);
            }
            setVideoLockState(false);
            setLockedRightLayoutVisible(false);
        }
        // The progress is redrawn because seekBar may now point at a different bar.
        updateSeekBarProgress();
    }

    /**
     * Builds the completion overlay once. The root's click listener only reports analytics, but it
     * makes the overlay consume taps, so they do not reach the controls beneath.
     */
    public void showCompletionView() {
        if (completionView == null) {
            LayoutInflater.from(context3).inflate(R.layout.course_video_play_completion_layout, contentLayout3, true);
            completionView = contentLayout3.findViewById(R.id.course_video_completion_root_view);
            nextLessonNameView = (TextView) contentLayout3.findViewById(R.id.course_video_completion_next_lesson_name_view);
            homeworkEnterView = contentLayout3.findViewById(R.id.course_video_completion_homework_enter_view);
            nextLessonEnterView = (TextView) contentLayout3.findViewById(R.id.course_video_completion_next_lesson_enter_view);
            completionView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            homeworkEnterView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opening homework pauses the auto-advance; pauseNextLessonCountdown resumes
                    // it later.
                    if (nextLessonTimer != null) {
                        nextLessonTimer.pause();
                    }
                    if (getCurrentPlayListItem() != null && getCurrentPlayListItem().getTagIds() != null && getCurrentPlayListItem().getTagIds().size() > 0) {
                        if (mediaControlListener != null) {
                            mediaControlListener.onHomeworkEnter();
                        }
                    } else {
                        ToastUtil.showMessage2(getContext(), "当前无课后作业");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            nextLessonEnterView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    playNextLesson();
                    setContentViewVisible(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            completionView.setVisibility(VISIBLE);
        }
        // The homework entry shows only when the current item has a non-empty tag id list, the
        // same test its click handler uses.
        if (getCurrentPlayListItem() != null && getCurrentPlayListItem().getTagIds() != null &&
                getCurrentPlayListItem().getTagIds().size() > 0) {
            homeworkEnterView.setVisibility(View.VISIBLE);
        } else {
            homeworkEnterView.setVisibility(View.GONE);
        }
        PlayListItemInfo nextPlayVideo = playListController.findNextPlayItem();
        if (nextPlayVideo != null) {
            nextLessonNameView.setText("下一节：" + nextPlayVideo.getName());
            nextLessonEnterView.setVisibility(View.VISIBLE);
            // With a next lesson, the name is shown and the five-second countdown starts. On the
            // last lesson the enter button is removed and no countdown runs.
            nextLessonTimer.start();
        } else {
            nextLessonNameView.setText("最后一节已学完！");
            nextLessonEnterView.setVisibility(View.GONE);
        }
        // Applied after the completion view is visible, because adjustCompletionWidth does nothing
        // while the view is hidden.
        adjustCompletionWidth(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        setContentViewVisible(true);
    }

    /**
     * Pauses playback first so the video does not go on using mobile data behind the notice. The
     * root's listener makes the overlay swallow taps.
     */
    public void showMobileNetNotice() {
        pauseIfPlaying();
        hideFirstLoading();
        if (mobileNetNoticeView == null) {
            LayoutInflater.from(context3).inflate(R.layout.course_video_mobile_net_notice_layout, contentLayout3, true);
            mobileNetNoticeView = contentLayout3.findViewById(R.id.course_video_mobile_net_notice_root_view);
            mobileNetNoticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            contentLayout3.findViewById(R.id.course_video_mobile_net_continue_view).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The stored permission makes startPlay's mobile-data check pass from
                            // now on, so the retry below plays straight away.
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
     * Callback for the share icon in the top bar.
     */
    public interface ShareImageListener {
        void onShareRequested();
    }

    /**
     * Callbacks from the controller to its host. onLessonSwitching receives the next index before
     * the switch; onPlaylistItemSelected receives the row picked in the list panel; onPlayTimeout
     * is sent for handler message 8; onUploadByIntervalHandler is sent on each five-minute tick.
     */
    public interface CourseMediaControlListener {

        void onBackClick();

        void onFullScreenToggled();

        void onHomeworkEnter();

        void onPlayTimeout();

        void onPlaylistItemSelected(int position);

        void onLessonSwitching(int position);

        void onLockStateChanged(boolean locked);

        void onUploadByIntervalHandler();

    }

    /**
     * The order matters: the layouts and videoView3 are looked up first, because initViews
     * inflates into them. initSpeedAndRate needs the speed label from initViews, and
     * initAnimations needs the inherited top animations.
     */
    public CourseScheduleListMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        context3 = context;
        playListController = new PlayListController<>();
        topLayout3 = (LinearLayout) findViewById(R.id.common_controller_top_layout);
        bottomLayout3 = (RelativeLayout) findViewById(R.id.common_controller_bottom_layout);
        lockedBottomLayout = (RelativeLayout) findViewById(R.id.common_controller_locked_bottom_layout);
        contentLayout3 = (RelativeLayout) findViewById(R.id.common_controller_content_layout);
        lockedRightLayout3 = (RelativeLayout) findViewById(R.id.common_controller_locked_right_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.common_controller_right_layout);
        qrCodeImageView = (ImageView) findViewById(R.id.common_iv_qrcode);
        videoView3 = (CommonVideoView) super.getCommonVideoView();
        seeMoreButton = (Button) findViewById(R.id.btn_see_more);
        seeMoreButton.setOnClickListener(this);
        initViews();
        initSpeedAndRate();
        initDefinitionText();
        initAnimations();
    }

    /**
     * Only the label for the current orientation is updated.
     */
    @Override
    protected void onDurationChanged(long duration) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalTotalTime.setText(StringUtils.generateTime(duration));
        } else {
            portraitTotalTime.setText(StringUtils.generateTime(duration));
        }
    }

    @Override
    protected void animateControlsOut() {
        super.animateControlsOut();
    }

    @Override
    protected long getPlayPosition() {
        long position = super.getPlayPosition();
        // show the QR code once, 25 seconds into playback
        if (position / 1000 == 25 && qrCodePending && !TextUtils.isEmpty(qrCodeUrl)) {
            // Each showing adds one to a per-category counter in preferences. qrCodePending is
            // cleared so the code shows once per setQrCodeImageUrl call, even though every
            // position from 25000 to 25999 ms meets the test.
            int qrCodeShowNum = CommonPreferences.getInstance().getCourseQrcodeShowCount(
                    secondCategoryId);
            CommonPreferences.getInstance().setCourseQrcodeShowCount(secondCategoryId, ++qrCodeShowNum);
            showQrCode();
            qrCodePending = false;
        }
        return position;
    }

    /**
     * Like onDurationChanged, this writes only the time label of the current orientation.
     */
    @Override
    protected void onPositionChanged(long pos) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalCurrentTime.setText(StringUtils.generateTime(pos));
        } else {
            portraitCurrentTime.setText(StringUtils.generateTime(pos));
        }
    }

    /**
     * Returns 4 with no current item, 2 when the item has no URL for the stored definition, 3 when
     * it stops at the mobile-data notice, and 1 when playback was started. Only the last path sets
     * the title, time keeper, path and lecture.
     */
    public int startPlay(boolean isShowStartLoading, long msec) {
        cancelNextLessonTimer();
        PlayListItemInfo currentPlayListItem = getCurrentPlayListItem();
        if (currentPlayListItem == null) {
            return 4;
        }
        String videoUrl = currentPlayListItem.getPlayVideoUrl(
                CommonPreferences.getInstance().getVideoDefinition());
        if (TextUtils.isEmpty(videoUrl)) {
            return 2;
        }
        showPlaybackEnded();
        // The notice is shown only on a mobile connection, for a remote URL, while mobile play has
        // not been allowed. Local files never trigger it.
        if (contentLayout3 != null && NetworkStateUtils.isMobileConnected(getContext()) && getUrlType(videoUrl) != 1
                && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
            showMobileNetNotice();
            return 3;
        }
        // Items in state 1 get a prefix on the title; all others show the bare name.
        if (currentPlayListItem.getState() == 1) {
            titleView.setText("回放：" + currentPlayListItem.getName());
        } else {
            titleView.setText(currentPlayListItem.getName());
        }
        startPlayTimestamp = System.currentTimeMillis();
        // The start position is set before setVideoPath. It comes from the item or its stored
        // record, otherwise 0.
        restoreStartPosition();
        // The first start creates the TimeKeeper; later starts reset it and give it a fresh bean
        // for the new item.
        TimeKeeper timeKeeper = getTimeKeeper();
        if (timeKeeper == null) {
            setTimeKeeper(new TimeKeeper(context3, buildTimeKeeperBean(currentPlayListItem.getTotal(),
                    currentPlayListItem.getOffset())));
        } else {
            timeKeeper.reset();
            timeKeeper.setTimeKeeperBean(buildTimeKeeperBean(currentPlayListItem.getTotal(),
                    currentPlayListItem.getOffset()));
        }
        autoHide();
        videoView3.setVideoPath(videoUrl);
        // Applies the rate last picked in the speed panel. initSpeedAndRate then sets the rate
        // again from the stored speed index.
        videoView3.setRate(playbackRate);
        // The label follows the definition of the URL actually chosen, which is shown only when
        // the item maps it to a value above 0.
        int definition = currentPlayListItem.getVideoDefinitionByUrl(videoUrl);
        if (definition > 0) {
            setCurrentPlayDefinitionViewText(definition);
        }
        initSpeedAndRate();
        if (isShowStartLoading) {
            showFirstLoading();
        }
        // Each start reloads the lecture, hiding the lecture button until the new text arrives.
        loadLectureText();
        return 1;
    }

    @Override
    protected void animateControlsIn() {
        super.animateControlsIn();
    }

    // 1 for a local file, 2 for a network url
    private int getUrlType(String url) {
        // Any non-empty string not starting with http counts as local: a path such as
        // /sdcard/a.mp4 gives 1, a URL beginning with https gives 2, and an empty string gives 2.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return 1;
        }
        return 2;
    }

    @Override
    public void hideImmediately() {
        super.hideImmediately();
    }

    /**
     * Works only while the completion overlay is visible. In full screen the next-lesson name
     * takes half the screen width, 540 px on a 1080 px screen; otherwise it takes the full width
     * minus 20 dp.
     */
    private void adjustCompletionWidth(boolean isFullScreen) {
        if (completionView != null && completionView.getVisibility() == View.VISIBLE) {
            if (isFullScreen) {
                ViewGroup.LayoutParams params = nextLessonNameView.getLayoutParams();
                params.width = DensityUtils.getScreenWidth(context3) / 2;
                nextLessonNameView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = nextLessonNameView.getLayoutParams();
                params.width = DensityUtils.getScreenWidth(context3) - DensityUtils.dp2px(context3, 20.0F);
                nextLessonNameView.setLayoutParams(params);
            }
        }
    }

    /**
     * A fresh bean with all counters at 0 for each start. The lesson id and course id come from
     * the same item fields saveLessonRecord stores as hq lesson id and hq product id.
     */
    private TimeKeeperBean buildTimeKeeperBean(int lessonId, int courseId) {
        TimeKeeperBean timeKeeperBean = new TimeKeeperBean();
        timeKeeperBean.setCompleted(0);
        timeKeeperBean.setCurrentTime(0);
        timeKeeperBean.setCurrentPosition(0);
        timeKeeperBean.setTotalPlayTime(0);
        timeKeeperBean.setLessonId(lessonId);
        timeKeeperBean.setCourseId(courseId);
        timeKeeperBean.setUserId(String.valueOf(AccountUtils.getUserId()));
        return timeKeeperBean;
    }

    /**
     * Same test as getUrlType: non-empty and not starting with http.
     */
    public boolean isLocalVideoPath(String path) {
        return !TextUtils.isEmpty(path) && !path.startsWith("http");
    }

    @Override
    protected void onMessage(CommonVideoController reference, Message msg) {
        // The base class handles each message first; this only adds the cases for 6 and 8.
        super.onMessage(reference, msg);
        switch (msg.what) {
            case 6:
                // periodic upload, rescheduled every five minutes while the network is available
                if (NetworkStateUtils.isNetworkConnected(context3)) {
                    // The next tick is posted only inside this branch, so the chain stops while
                    // offline or with no listener, until scheduleUploadTick starts it again.
                    if (mediaControlListener != null) {
                        mediaControlListener.onUploadByIntervalHandler();
                        handler.sendSignalMessageDelayed(handler.obtainMessage(6), 300000L);
                    }
                }
                break;
            // Message 8 is passed to the listener as a playback timeout.
            case 8:
                if (mediaControlListener != null) {
                    mediaControlListener.onPlayTimeout();
                }
                break;
        }
    }
}
