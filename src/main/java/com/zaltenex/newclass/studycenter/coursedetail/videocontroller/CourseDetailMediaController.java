/*
 * Runs the overlay controls for a course video player. It inflates landscape, portrait and locked
 * bottom bars into layouts from the parent controller, routes every button through one onClick,
 * and changes which seek bar the parent updates as orientation and lock state change. Each lesson
 * starts in playVideo: it picks a start position from a saved play record, rebinds the time
 * keeper, sets path and rate, then loads lecture text in the background. A record list with
 * currentCourseIndex and currentCourseRecord is state shared by next-lesson, catalog, definition
 * switching and progress saving. playVideo needs currentCourseRecord set first, and onDestroy
 * stops the handler and both timers.
 */
package com.zaltenex.newclass.studycenter.coursedetail.videocontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.PlayRecord;
import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.PlayRecordDao;
import com.zaltenex.newclass.studycenter.coursedetail.adapter.HorizontalVideosListAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.BaseVideoPlaySpeedView;
import com.zaltenex.newclass.video.CommonVideoController;
import com.zaltenex.newclass.video.CommonVideoView;
import com.zaltenex.newclass.video.CourseVideoDefinitionView;
import com.zaltenex.newclass.video.TimeKeeperMediaController;
import com.zaltenex.newclass.widget.CountDownTimer2;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.yy.android.educommon.log.AppLogger;
import com.yy.yycwpack.WarePara;

import io.vov.vitamio.caidao.LectureView;
import io.vov.vitamio.caidao.TimeKeeper;
import io.vov.vitamio.caidao.TimeKeeperBean;
import io.vov.vitamio.utils.StringUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the single click listener for all inflated buttons. It overrides parent hooks for
 * position, duration, hiding and messages, and otherwise defers to TimeKeeperMediaController.
 */
public class CourseDetailMediaController extends TimeKeeperMediaController implements View.OnClickListener {
    /**
     * Context from the constructor, used for inflation, density conversion and network checks.
     */
    private Context context2;
    private RelativeLayout lockedBottomLayout, contentLayout2, rightLayout, lockedRightLayout2;
    private LinearLayout topLayout2;
    private RelativeLayout bottomLayout2;
    private Button seeMoreButton;
    /**
     * Wall-clock milliseconds at the latest playVideo call, read back through getStartPlayTime.
     */
    private long startPlayTime;

    private TextView portraitCurrentTime, portraitTotalTime, horizontalCurrentTime, horizontalTotalTime, definitionText, speedText, nextLessonNameView, nextLessonEnterView;
    private CheckBox lockCheckBox;
    private CommonVideoView videoView2;
    private ImageView shareButton, startButton, nextLessonButton, portraitPauseButton, portraitReplayView, horizontalReplayView;
    private TextView titleView;
    private View backImg, videosButton, videosListView, verticalBottomBar;
    private SeekBar horizontalSeekBar, portraitSeekBar;
    private LectureView lectureView;

    private View horizontalBottomBar;
    private View homeworkEnterView;

    /**
     * Held by reference, not copied, so the caller's list and this one are the same object.
     */
    private List<CourseRecordDetail> courseRecordList;
    /**
     * The lesson being played. It matches courseRecordList at currentCourseIndex only when it was
     * set by playNextCourse, setPlayVideoByPos or setCurrentCourseRecord with smooth true.
     */
    private CourseRecordDetail currentCourseRecord;
    public CourseMediaControlListener mediaControlListener;
    /**
     * Loaded from preferences at construction and replaced by the speed panel. playVideo applies
     * it again after every setVideoPath, so each new source gets the chosen rate.
     */
    private float playbackRate;

    /**
     * Position in courseRecordList. playNextCourse and showCompletionView compare it with size
     * minus one to decide whether a next lesson exists.
     */
    private int currentCourseIndex;
    private CourseVideoDefinitionView definitionSelector;
    /**
     * These panels and overlays are inflated lazily and stay null until first shown, so every
     * reader checks them for null.
     */
    private View definitionView, speedListView, toggleScreenButton, lockedBottomView, completionView, mobileNetNoticeView, loadErrorView;
    private String lectureContent, qrCodeImageUrl;
    private View.OnClickListener seeMoreListener;

    /**
     * Set by setQrCodeImageUrl and cleared once the QR image has been shown at the 25-second mark,
     * so each URL is shown at most once.
     */
    private boolean qrCodePending;
    /**
     * Starts true so that closing the right panel cannot fade in an image that was never shown. It
     * is false only during the timed display window.
     */
    private boolean qrCodeTimeout = true;

    private Animation slideInAnimation, slideOutAnimation;
    /**
     * A value of 1 selects the replay branch: the title gets a prefix, and saveRecord gets the
     * controller's courseId and courseSource instead of a looked-up category.
     */
    private int recordType;
    private TextView watchLectureText;
    private SeekBar lockSeekBar;
    /**
     * Counts 5000 ms in 1000 ms ticks. One instance is reused for every completion screen: started
     * by showCompletionView, paused when homework is opened, resumed by resumeAutoPlayIfShowing,
     * and cancelled by playVideo, replay and onDestroy.
     */
    private CountDownTimer2 autoPlayTimer = new CountDownTimer2(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3999 ms left shows as 3.
            nextLessonEnterView.setText("播放下一节 (" + millisUntilFinished / 1000 + "s )");
        }

        @Override
        public void onFinish() {
            // Overlays are cleared before the jump. If playNextCourse refuses, because this is the
            // last lesson or the next one has no URL, only a toast remains.
            setContentViewVisible(false);
            playNextCourse();
        }
    };
    private HorizontalVideosListAdapter videosAdapter;
    /**
     * Timer for the QR image display window. At most one is live, because startQrCodeTimer cancels
     * the previous one.
     */
    private CountDownTimer notifyTimer;
    /**
     * Set through setCourseInfo. courseId keys the per-course QR show count and is written in
     * replay-type records. courseSource is saved only for recordType 1.
     */
    private int courseId, courseSource;
    private ImageView qrCodeImage;

    public interface ShareImageListener {
        void onShareClick();
    }

    private ShareImageListener shareImageListener;

    /**
     * Called lazily from the screen-toggle branch when leaving portrait, so lockCheckBox can be
     * null and every reader checks it. The cast at the layout-params line holds because addView
     * without params gives the child params generated by its RelativeLayout parent.
     */
    private void initLockCheckBox() {
        lockCheckBox = new CheckBox(context2);
        lockCheckBox.setChecked(false);
        lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener hears the new lock state before the bars and seek-bar target are
                // switched.
                if (mediaControlListener != null) {
                    mediaControlListener.onLockChanged(isChecked);
                }
                setBottomLayoutByLockState(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // A transparent button drawable leaves only the selector background visible as the lock
        // icon.
        lockCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        lockCheckBox.setBackground(context2.getResources().getDrawable(R.drawable.video_lock_state_selector));
        lockedRightLayout2.addView(lockCheckBox);
        RelativeLayout.LayoutParams lockCheckLayoutParams = (RelativeLayout.LayoutParams) lockCheckBox.getLayoutParams();
        lockCheckLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lockCheckLayoutParams.rightMargin = DensityUtils.dpToPx(context2, 25);
        lockCheckBox.setLayoutParams(lockCheckLayoutParams);
    }

    public CourseDetailMediaController(Context context) {
        this(context, null);
    }

    /**
     * Order matters. The container layouts must be found before initViews inflates into them.
     * initViews must run before initPlaybackSpeed and initDefinitionText, which write to speedText
     * and definitionText. initAnimations reads the parent's top animations.
     */
    public CourseDetailMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context2 = context;
        topLayout2 = findViewById(R.id.common_controller_top_layout);
        bottomLayout2 = findViewById(R.id.common_controller_bottom_layout);
        lockedBottomLayout = findViewById(R.id.common_controller_locked_bottom_layout);
        contentLayout2 = findViewById(R.id.common_controller_content_layout);
        lockedRightLayout2 = findViewById(R.id.common_controller_locked_right_layout);
        rightLayout = findViewById(R.id.common_controller_right_layout);
        qrCodeImage = findViewById(R.id.common_iv_qrcode);
        // The parent's video view, cast once and used for every playback call in this class.
        videoView2 = (CommonVideoView) super.getCommonVideoView();
        seeMoreButton = findViewById(R.id.btn_see_more);
        seeMoreButton.setOnClickListener(this);
        initViews();
        initPlaybackSpeed();
        initDefinitionText();
        initAnimations();
    }

    /**
     * Acts only while the image is visible, so repeated calls do not replay the fade.
     */
    private void fadeOutQrCode() {
        if (qrCodeImage.getVisibility() != View.GONE && qrCodeImage.getVisibility() != View.INVISIBLE) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            qrCodeImage.setAnimation(fadeOutAnimation);
            fadeOutAnimation.start();
            qrCodeImage.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike fadeOutQrCode it does not check visibility. Callers gate it with qrCodeTimeout.
     */
    private void fadeInQrCode() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        qrCodeImage.setAnimation(fadeInAnimation);
        fadeInAnimation.start();
        qrCodeImage.setVisibility(View.VISIBLE);
    }

    /**
     * Called at the start of every playVideo so a pending auto-advance cannot fire over the new
     * lesson.
     */
    private void cancelAutoPlayTimer() {
        if (autoPlayTimer != null && !autoPlayTimer.isCancelled()) {
            autoPlayTimer.cancel();
        }
    }

    /**
     * The durations copy the parent's top-bar in and out animations, so the see-more button moves
     * with the bars. slideOutListener is a field initializer, so it is already set when the
     * constructor reaches this method.
     */
    private void initAnimations() {
        // Slide-in and slide-out animations for the see-more button
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        slideInAnimation.setDuration(topInAnimation.getDuration());

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
        slideOutAnimation.setAnimationListener(slideOutListener);
        slideOutAnimation.setDuration(topOutAnimation.getDuration());
    }

    /**
     * The stored preference is an index from 0 to 5 into the parallel SPEED_VALUES and
     * SPEED_LABELS arrays. Any other stored value keeps the defaults at index 1. For example, a
     * stored 3 gives SPEED_VALUES[3] and SPEED_LABELS[3].
     */
    private void initPlaybackSpeed() {
        int mediaPlaySpeed = CommonPreferences.getInstance().getMediaPlaySpeed();
        String playbackSpeedStr = BaseVideoPlaySpeedView.SPEED_LABELS[1];
        playbackRate = BaseVideoPlaySpeedView.SPEED_VALUES[1];
        switch (mediaPlaySpeed) {
            case 0:
                playbackRate = BaseVideoPlaySpeedView.SPEED_VALUES[0];
                playbackSpeedStr = BaseVideoPlaySpeedView.SPEED_LABELS[0];
                break;
            case 1:
                playbackRate = BaseVideoPlaySpeedView.SPEED_VALUES[1];
                playbackSpeedStr = BaseVideoPlaySpeedView.SPEED_LABELS[1];
                break;
            case 2:
                playbackRate = BaseVideoPlaySpeedView.SPEED_VALUES[2];
                playbackSpeedStr = BaseVideoPlaySpeedView.SPEED_LABELS[2];
                break;
            case 3:
                playbackRate = BaseVideoPlaySpeedView.SPEED_VALUES[3];
                playbackSpeedStr = BaseVideoPlaySpeedView.SPEED_LABELS[3];
                break;
            case 4:
                playbackRate = BaseVideoPlaySpeedView.SPEED_VALUES[4];
                playbackSpeedStr = BaseVideoPlaySpeedView.SPEED_LABELS[4];
                break;
            case 5:
                playbackRate = BaseVideoPlaySpeedView.SPEED_VALUES[5];
                playbackSpeedStr = BaseVideoPlaySpeedView.SPEED_LABELS[5];
                break;
            default:
                break;
        }
        this.videoView2.setRate(playbackRate);
        speedText.setText(playbackSpeedStr);
    }

    /**
     * Stored values outside 1 to 3 leave the label as inflated.
     */
    private void initDefinitionText() {
        int currentDefinitionType = CommonPreferences.getInstance().getVideoDefinition();
        setCurrentPlayDefinitionViewText(currentDefinitionType);
    }

    /**
     * Both bottom layouts are inflated into the same bottomLayout2, horizontal first, so their
     * child order is fixed. The locked seek bar uses the same seekBarListener as the two normal
     * bars.
     */
    private void initViews() {
        LayoutInflater.from(context2).inflate(R.layout.course_video_top_layout, topLayout2, true);
        LayoutInflater.from(context2).inflate(R.layout.course_video_bottom_horizontal_layout, bottomLayout2, true);
        LayoutInflater.from(context2).inflate(R.layout.course_video_bottom_vertial_layout, bottomLayout2, true);
        LayoutInflater.from(context2).inflate(R.layout.locked_seekbar_layout, lockedBottomLayout, true);
        // The locked layout's first child is the whole locked bar, shown or hidden as one view.
        lockedBottomView = lockedBottomLayout.getChildAt(0);
        lockSeekBar = lockedBottomLayout.findViewById(R.id.lock_sbar_controller);
        lockSeekBar.setPadding(0, 0, 0, 0);//0,0,0,0
        lockSeekBar.setOnSeekBarChangeListener(seekBarListener);


        // The child-index mapping depends on the two inflate calls above.
        // updateLayoutForOrientation uses both bars without a null check.
        if (bottomLayout2.getChildCount() == 2) {
            horizontalBottomBar = bottomLayout2.getChildAt(0);
            verticalBottomBar = bottomLayout2.getChildAt(1);
        }

        backImg = findViewById(R.id.icon_video_controller_back_img);//返回按钮
        titleView = findViewById(R.id.icon_video_controller_title_view);//视频标题
        shareButton = findViewById(R.id.icon_portrait_controller_share);
        toggleScreenButton = findViewById(R.id.btn_toggle_screen);//切换屏幕按钮
        horizontalSeekBar = findViewById(R.id.sbar_controller);//横屏进度条
        horizontalSeekBar.setPadding(0, 0, 0, 0);//0,0,0,0
        horizontalSeekBar.setOnSeekBarChangeListener(seekBarListener);

        portraitSeekBar = findViewById(R.id.sbar_portrait_controller);//竖屏进度条
        portraitSeekBar.setPadding(0, 0, 0, 0);//0,0,0,0
        portraitSeekBar.setOnSeekBarChangeListener(seekBarListener);

        horizontalCurrentTime = findViewById(R.id.tv_horizontal_controller_current_time);
        horizontalTotalTime = findViewById(R.id.tv_horizontal_controller_total_time);
        portraitCurrentTime = findViewById(R.id.tv_portrait_controller_current_time);
        portraitTotalTime = findViewById(R.id.tv_portrait_controller_total_time);

        speedText = findViewById(R.id.tv_horizontal_controller_speed);//video播放倍速
        definitionText = findViewById(R.id.tv_horizontal_controller_definition);//video清晰度
        videosButton = findViewById(R.id.chk_horizontal_controller_videos);//课程目录列表
        startButton = findViewById(R.id.chk_horizontal_controller_start);//横屏幕播放按钮
        portraitPauseButton = findViewById(R.id.icon_portrait_pause_btn);
        nextLessonButton = findViewById(R.id.chk_horizontal_controller_next_lesson);//播放下一节按钮

        portraitReplayView = findViewById(R.id.portrait_controller_replay_view);//竖屏重播按钮
        horizontalReplayView = findViewById(R.id.horizontal_controller_replay_view);//横屏重播按钮

        //获取锁屏进度条
        lockSeekBar = lockedBottomView.findViewById(R.id.lock_sbar_controller);//锁屏进度条

        //对控件进行处理
        updateLayoutForOrientation();//根据视频横竖屏处理控制栏显示样式
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seekBar = horizontalSeekBar;
        } else {
            seekBar = portraitSeekBar;
        }
        watchLectureText = findViewById(R.id.tv_horizontal_controller_watchTxt);
        watchLectureText.setOnClickListener(this);
        toggleScreenButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        videosButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        portraitPauseButton.setOnClickListener(this);
        nextLessonButton.setOnClickListener(this);
        backImg.setOnClickListener(this);
        portraitReplayView.setOnClickListener(this);
        horizontalReplayView.setOnClickListener(this);
        // Both bars start hidden until the controls are first shown.
        topLayout2.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);

        shareButton.setOnClickListener(this);
    }

    /**
     * startAnimation does not change visibility, so the button is set GONE only when the slide-out
     * ends.
     */
    private Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Set See more button gone after animation
            seeMoreButton.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * The view is made visible right after the slide-in starts, so the animation plays on a
     * now-visible button.
     */
    public void showSeeMoreButton() {
        seeMoreButton.startAnimation(slideInAnimation);
        seeMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * The guard avoids replaying the slide-out on a hidden button. GONE is applied by
     * slideOutListener.
     */
    public void hideSeeMoreButton() {
        if (seeMoreButton.getVisibility() == View.VISIBLE) {
            seeMoreButton.startAnimation(slideOutAnimation);
        }
    }

    public void hideVideosButton() {
        videosButton.setVisibility(View.GONE);
    }

    /**
     * Lets taps and double taps be ignored while the completion, load-error or mobile-network
     * overlay covers the video. The lecture view is not counted here.
     */
    private boolean isOverlayShowing() {
        return (completionView != null && completionView.getVisibility() == View.VISIBLE)
                || (loadErrorView != null && loadErrorView.getVisibility() == View.VISIBLE)
                || (mobileNetNoticeView != null && mobileNetNoticeView.getVisibility() == View.VISIBLE);
    }

    /**
     * Does nothing on a null or empty list. For example, with 3 records and index 2, the check 2 <
     * 2 fails and the last-lesson toast appears.
     */
    private void playNextCourse() {
        if (this.courseRecordList == null || this.courseRecordList.size() <= 0) {
            return;
        }
        if (currentCourseIndex < this.courseRecordList.size() - 1) {
            // The next record is checked before the index moves, so an unplayable lesson never
            // becomes current.
            if (!courseRecordList.get(currentCourseIndex + 1).hasAnyVideoUrl()) {
                ToastUtil.showMessage2(getContext(), "下一讲视频资源异常！");
                return;
            }
            currentCourseIndex = currentCourseIndex + 1;
            if (mediaControlListener != null) {
                mediaControlListener.onCourseChanged(currentCourseIndex);
            }
            // Must run before currentCourseRecord is reassigned, so the finished lesson's position
            // is saved under its own record.
            saveProgress();
            currentCourseRecord = this.courseRecordList.get(currentCourseIndex);
            setPlayVideoPath(true);
        } else {
            ToastUtil.showMessage2(getContext(), "当前已是最后一讲！");
        }
    }

    /**
     * Looks up this user's play record for the lesson. A missing record means start at 0. A null
     * record or a lessonId of 0 or less leaves the previous start position as it was.
     */
    private void restoreStartPosition() {
        if (currentCourseRecord != null && currentCourseRecord.lessonId > 0) {
            PlayRecordDao playRecordDao = DaoManager.getInstance().getPlayRecordDao();
            PlayRecord playRecord = playRecordDao.findByLesson(String.valueOf(AccountUtils.getUserId()), currentCourseRecord.lessonId);
            if (playRecord != null) {
                setStartPosition((int) playRecord.getPosition());
            } else {
                setStartPosition(0);
            }
        }
    }

    /**
     * The lecture view is created once and clicks on it go through performClick, so overlay and
     * panel checks still apply. Its content is rebuilt on each call from lectureContent and from
     * whether the source is local.
     */
    private void showLectureView() {
        if (lectureView == null) {
            lectureView = new LectureView(context2);
            contentLayout2.addView(lectureView);
            lectureView.setLactureOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        boolean isLocalPlay = videoView2.isLocalSource();
        lectureView.setContentViewByType(lectureContent, isLocalPlay);
        lectureView.setVisibility(VISIBLE);
        contentLayout2.setVisibility(VISIBLE);
    }

    /**
     * The old drawable is cleared before Glide loads, so a previous image does not show while the
     * new one loads.
     */
    private void startQrCodeTimer() {
        qrCodeImage.setImageDrawable(null);
        qrCodeImage.setVisibility(VISIBLE);
        Glide.with(getContext()).load(qrCodeImageUrl).into(qrCodeImage);
        if (notifyTimer != null) {
            notifyTimer.cancel();
            notifyTimer = null;
        }
        // Only onFinish matters: after about 20 seconds the window closes and the image fades out.
        // The tick handler is empty.
        this.notifyTimer = new CountDownTimer(20001, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                qrCodeTimeout = true;
                fadeOutQrCode();
            }
        };
        // Cleared only once the timer is built, so setRightViewVisible(false) can bring the image
        // back while the window is open.
        qrCodeTimeout = false;
        this.notifyTimer.start();
    }

    /**
     * While locked, progress updates go to lockSeekBar. Unlocking returns to the bar for the
     * current orientation.
     */
    private void setBottomLayoutByLockState(boolean isLocked) {
        if (isLocked) {
            //锁屏后控制栏处理
            mIsLocked = true;
            //改变seekbar的引用
            seekBar = lockSeekBar;
            // Every touch control is hidden before the locked bar appears, so only the lock
            // progress bar stays on screen.
            hideImmediately();//隐藏触摸后的所有控件
            lockedBottomView.setVisibility(VISIBLE);//锁屏后显示锁定状态的底部进度条
        } else {
            //取消锁屏后控制栏处理方式
            mIsLocked = false;
            // Unlocking sends progress back to whichever bar matches the current orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                seekBar = horizontalSeekBar;
            } else {
                seekBar = portraitSeekBar;
            }
            lockedBottomView.setVisibility(INVISIBLE);//隐藏锁定状态的底部进度条
            showControls();
        }
    }

    /**
     * Definition codes: 1 is the highest quality, 2 the middle, 3 the standard. Other codes leave
     * the text unchanged.
     */
    private void setCurrentPlayDefinitionViewText(int definition) {
        switch (definition) {
            case 1:
                definitionText.setText("超清");
                break;
            case 2:
                definitionText.setText("高清");
                break;
            case 3:
                definitionText.setText("标清");
                break;
        }
    }

    /**
     * Swaps play/pause and replay controls in both bars. Landscape hides with INVISIBLE so the
     * layout keeps its space, while portrait uses GONE.
     */
    private void setReplayViewVisible(boolean isVisible) {
        if (isVisible) {
            horizontalReplayView.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.INVISIBLE);
            portraitReplayView.setVisibility(View.VISIBLE);
            portraitPauseButton.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.VISIBLE);
            horizontalReplayView.setVisibility(View.INVISIBLE);
            portraitPauseButton.setVisibility(View.VISIBLE);
            portraitReplayView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call inflates and wires the overlay; later calls only make it visible again. It
     * reads courseRecordList without a null check, so the list must be set first.
     */
    public void showCompletionView() {
        if (completionView == null) {
            LayoutInflater.from(context2).inflate(R.layout.course_video_play_completion_layout, contentLayout2, true);
            completionView = contentLayout2.findViewById(R.id.course_video_completion_root_view);
            nextLessonNameView = contentLayout2.findViewById(R.id.course_video_completion_next_lesson_name_view);
            homeworkEnterView = contentLayout2.findViewById(R.id.course_video_completion_homework_enter_view);
            nextLessonEnterView = contentLayout2.findViewById(R.id.course_video_completion_next_lesson_enter_view);
            completionView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Intercept event
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            homeworkEnterView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The countdown is paused so auto-advance cannot fire while homework opens.
                    // resumeAutoPlayIfShowing continues it later.
                    if (autoPlayTimer != null) {
                        autoPlayTimer.pause();
                    }
                    List<Long> questionIds = currentCourseRecord.paragraphHomeworkIds;
                    if (currentCourseRecord.paragraphHomeworkIds != null && questionIds.size() > 0) {
                        if (mediaControlListener != null) {
                            mediaControlListener.onHomeworkEnter();
                        }
                    } else {
                        ToastUtil.showMessage2(getContext(), "当前无课后作业");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            nextLessonEnterView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    setContentViewVisible(false);
                    playNextCourse();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            completionView.setVisibility(VISIBLE);
        }


        // For example, with index 0 of 3 records, record 1's name is shown. On the last record, a
        // finished message is shown instead.
        if (currentCourseIndex < courseRecordList.size() - 1) {
            CourseRecordDetail nextRecord = courseRecordList.get(currentCourseIndex + 1);
            nextLessonNameView.setText("下一节：" + nextRecord.videoName);
        } else {
            nextLessonNameView.setText("最后一节已学完！");
        }

        if (currentCourseRecord != null) {
            if (currentCourseRecord.paragraphHomeworkIds != null && currentCourseRecord.paragraphHomeworkIds.size() > 0) {
                homeworkEnterView.setVisibility(View.VISIBLE);
            } else {
                homeworkEnterView.setVisibility(View.GONE);
            }
        }
        // The auto-advance countdown starts only when a next lesson exists.
        if (currentCourseIndex < courseRecordList.size() - 1) {
            nextLessonEnterView.setVisibility(View.VISIBLE);
            autoPlayTimer.start();
        } else {
            nextLessonEnterView.setVisibility(View.GONE);
        }

        // updateCompletionWidth acts only while completionView is VISIBLE.
        updateCompletionWidth(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        setContentViewVisible(true);
    }

    /**
     * Pauses and clears the loading indicator first, so nothing plays behind the notice.
     */
    public void showMobileNetNotice() {
        pauseIfPlaying();
        hideFirstLoading();
        if (mobileNetNoticeView == null) {
            LayoutInflater.from(context2).inflate(R.layout.course_video_mobile_net_notice_layout, contentLayout2, true);
            mobileNetNoticeView = contentLayout2.findViewById(R.id.course_video_mobile_net_notice_root_view);
            mobileNetNoticeView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Intercept event
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            contentLayout2.findViewById(R.id.course_video_mobile_net_continue_view).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The stored permission lets the mobile-network check in playVideo pass on the
                    // replay that follows, and on later plays.
                    CommonPreferences.getInstance().setAllowMobileNetPlay(true);
                    if (currentCourseRecord != null) {
                        setPlayVideoPath(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mobileNetNoticeView.setVisibility(VISIBLE);
        setContentViewVisible(true);
    }

    /**
     * On first use the overlay is inflated, and setContentViewVisible then shows its container.
     * Retry reloads the current record only when a network is connected.
     */
    public void showLoadError() {
        hideFirstLoading();
        if (loadErrorView == null) {
            LayoutInflater.from(context2).inflate(R.layout.course_video_loading_error_layout, contentLayout2, true);
            loadErrorView = contentLayout2.findViewById(R.id.course_video_loading_error_root_view);
            contentLayout2.findViewById(R.id.course_video_loading_error_retry_view).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (NetworkStateUtils.isNetworkConnected(getContext())) {
                        if (currentCourseRecord != null) {
                            setPlayVideoPath(true);
                        }
                    } else {
                        ToastUtil.showMessage2(getContext(), "当前无网络！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            loadErrorView.setVisibility(VISIBLE);
        }
        setContentViewVisible(true);
    }

    /**
     * Posts message 6 five minutes ahead (300000 ms). The hasMessages guard keeps repeated calls
     * from stacking several chains, and onMessage re-posts each time it fires.
     */
    public void scheduleUploadInterval() {
        // 消息6：每5分钟定时上报一次
        if (handler != null && !handler.hasMessages(6) && NetworkStateUtils.isNetworkConnected(context2)) {
            handler.sendSignalMessageDelayed(handler.obtainMessage(6), 300000L);
        }
    }

    public int getCurrentCourseIndex() {
        return currentCourseIndex;
    }

    public CourseRecordDetail getCurrentCourseRecordDetailBean() {
        return currentCourseRecord;
    }

    /**
     * Milliseconds, or 0 with no video view.
     */
    public long getCurrentPosition() {
        if (this.videoView2 != null) {
            return this.videoView2.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Integer division, so 90500 ms returns 90.
     */
    public long getCurrentVideoSecondsLength() {
        if (videoView2 != null) {
            return videoView2.getDuration() / 1000;
        }
        return 0;
    }

    public long getDuration() {
        if (this.videoView2 != null) {
            return videoView2.getDuration();
        }
        return 0;
    }

    /**
     * Assumes the player is an IJKMediaPlayer. Returns the lecture segment whose timestamp is the
     * first one greater than the current second, or null when there is no player, no list, no
     * later segment or no content bytes.
     */
    public String getIJKMediaFileLectureContent() {
        IJKMediaPlayer ijkMediaPlayer = (IJKMediaPlayer) this.videoView2.getMediaPlayer();
        if (ijkMediaPlayer == null) {
            return null;
        }

        String srtString = null;
        List<WarePara> list = ijkMediaPlayer.getWareParas();
        if (list != null) {
            // 取第一个时间戳晚于当前播放位置的讲义片段
            WarePara warePara = null;
            // For example, a position of 61500 ms gives ts 61. With segment timestamps 0, 60 and
            // 120, the loop stops at the 120 entry.
            long ts = (long) (ijkMediaPlayer.getCurrentPosition() / 1000);
            for (int i = 0; i < list.size(); i++) {
                WarePara item = list.get(i);
                if (item != null && ts < item.ts) {
                    warePara = item;
                    break;
                }
            }
            if (warePara != null && warePara.ncontbytes > 0) {
                // Decodes only the first ncontbytes bytes, using the platform default charset.
                srtString = (new String(warePara.content, 0, warePara.ncontbytes));
            }
        }
        return srtString;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        if (videoView2 != null) {
            return videoView2.getMediaPlayer();
        }
        return null;
    }

    /**
     * Each time the parent hides the controls, the completion width is refitted and the replay
     * buttons go back to play/pause.
     */
    @Override
    protected void onControlsHidden() {
        updateCompletionWidth(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        setReplayViewVisible(false);
        hide();
    }

    public void updateNetSpeed() {
        definitionText.setVisibility(View.GONE);
    }


    /**
     * Dispatches on view id. Every path reaches the analytics call at the end, including ids with
     * no branch.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_video_controller_back_img:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    exitFullScreen();
                }
                //返回按钮
                if (mediaControlListener != null) {
                    mediaControlListener.onBackClick();
                }
                break;
            case R.id.chk_horizontal_controller_videos://课程目录列表
                // Shared pattern for the three right-side panels. The locked lock button is
                // hidden, setRightViewVisible(false) hides every panel, and true reopens the
                // container and fades out the QR image. Then only the requested panel is shown.
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                // The catalog is inflated once and given courseRecordList. Later list changes
                // reach it through setCourseRecordBeansList.
                if (videosListView == null) {
                    LayoutInflater.from(context2).inflate(R.layout.course_horizontal_videos_list_layout, rightLayout, true);
                    videosListView = rightLayout.findViewById(R.id.course_horizontal_videos_list_root_view);
                    RecyclerView recyclerView = rightLayout.findViewById(R.id.course_horizontal_videos_recycler_view);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
                    layoutManager.setAutoMeasureEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);
                    videosAdapter = new HorizontalVideosListAdapter(context2);
                    videosAdapter.setData(courseRecordList);//课程列表数据
                    recyclerView.setAdapter(videosAdapter);
                    videosAdapter.setOnItemClickListener(new HorizontalVideosListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //课程目录列表item点击
                            if (mediaControlListener != null) {
                                mediaControlListener.onVideoSelected(position);//课程目录item点击回调
                            }
                            setPlayVideoByPos(position);
                        }
                    });
                    if (currentCourseRecord != null) {
                        videosAdapter.setSelectedVideoId(currentCourseRecord.lessonId);
                    }
                } else {
                    // When reopened, the highlight is moved to the current lesson, which may have
                    // changed since it was built.
                    if (videosAdapter != null && currentCourseRecord != null) {
                        videosAdapter.setSelectedVideoId(currentCourseRecord.lessonId);
                        videosAdapter.notifyDataSetChanged();
                    }
                }
                videosListView.setVisibility(View.VISIBLE);
                break;
            case R.id.chk_horizontal_controller_next_lesson://播放下一节
                playNextCourse();
                break;
            case R.id.chk_horizontal_controller_start://横屏播放按钮
                togglePlay();
                break;
            case R.id.icon_portrait_pause_btn://竖屏暂停播放按钮
                togglePlay();
                break;
            case R.id.portrait_controller_replay_view://竖屏重播按钮
            case R.id.horizontal_controller_replay_view://横屏重播按钮
                // Cancelled here as well as inside playVideo, so a replay tapped during the
                // countdown cannot be overridden.
                if (autoPlayTimer != null) {
                    autoPlayTimer.cancel();
                }
                setPlayVideoPath(true);
                break;
            case R.id.btn_toggle_screen: //横竖屏切换按钮
                // Landscape to portrait exits the lecture view and unlocks. Portrait to landscape
                // makes sure the lock box exists. The listener is told in both cases.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    exitFullScreen();
                    setVideoLockState(false);
                } else {
                    if (lockCheckBox == null) {
                        initLockCheckBox();
                    }
                }
                if (mediaControlListener != null) {
                    mediaControlListener.onToggleScreen();
                }
                break;

            case R.id.tv_horizontal_controller_speed://PlaybackSpeed
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                if (speedListView == null) {
                    CourseVideoPlaySpeedView speedView = new CourseVideoPlaySpeedView(context2);
                    rightLayout.addView(speedView);
                    // Each chosen label sends its own analytics event. The rate is stored in
                    // playbackRate so the next lesson's playVideo reuses it.
                    speedView.setOnCourseVideoSpeedItemClickListener((speedRate, speedLabel) -> {
                        switch (speedLabel) {
                            case "0.8X": {
                                UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click0.8x");
                                break;
                            }
                            case "1.0X": {
                                UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.0x");
                                break;
                            }
                            case "1.2X": {
                                UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.2x");
                                break;
                            }
                            case "1.3X": {
                                UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.3x");
                                break;
                            }
                            case "1.5X": {
                                UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click1.5x");
                                break;
                            }
                            case "2.0X": {
                                UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_SpeedPlayback_click2.0x");
                                break;
                            }
                        }
                        playbackRate = speedRate;
                        //倍速播放
                        videoView2.setRate(speedRate);//倍速值
                        speedText.setText(speedLabel);//控制栏按钮文字设置
                        setRightViewVisible(false);
                    });
                    speedView.setCurrentSelectedView(CommonPreferences.getInstance().getMediaPlaySpeed());
                    speedListView = rightLayout.findViewById(R.id.course_horizontal_video_speed_root_view);
                }
                speedListView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_horizontal_controller_definition://清晰度选择按钮
                setLockedRightLayoutVisible(false);
                setRightViewVisible(false);
                setRightViewVisible(true);
                if (definitionView == null) {
                    definitionSelector = new CourseVideoDefinitionView(context2);
                    rightLayout.addView(definitionSelector);
                    definitionSelector.setOnCourseVideoDefinitionClickListener(new CourseVideoDefinitionView.OnDefinitionClickListener() {
                        @Override
                        public void onDefinitionSelected(int selectedDefinition) {
                            // Updates the label and the stored preference, and points videoUrl at
                            // the chosen quality URL. It saves progress and then reloads with
                            // setPlayVideoPath(false), which skips the first-loading indicator.
                            // restoreStartPosition can then resume near the saved point.
                            if (currentCourseRecord == null) {
                                return;
                            }
                            setCurrentPlayDefinitionViewText(selectedDefinition);
                            CommonPreferences.getInstance().setVideoDefinition(selectedDefinition);
                            switch (selectedDefinition) {
                                case 1://超清
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickUltra");
                                    currentCourseRecord.videoUrl = currentCourseRecord.highUrl;
                                    break;
                                case 2://高清
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickHD");
                                    currentCourseRecord.videoUrl = currentCourseRecord.middleUrl;
                                    break;
                                case 3://标清
                                    UmengEventTracker.trackUmengEvent(getContext(), "FullScreen_VideoResolution_clickSD");
                                    currentCourseRecord.videoUrl = currentCourseRecord.standUrl;
                                    break;
                            }
                            saveProgress();
                            setPlayVideoPath(false);
                            setRightViewVisible(false);
                        }
                    });
                    definitionView = rightLayout.findViewById(R.id.course_horizontal_definition_root_view);
                }
                // Availability is refreshed on every open, because the current record's quality
                // URLs differ between lessons.
                if (definitionSelector != null && currentCourseRecord != null) {
                    definitionSelector.updateAvailability(currentCourseRecord.highUrl, currentCourseRecord.middleUrl, currentCourseRecord.standUrl, CommonPreferences.getInstance().getVideoDefinition());
                }
                definitionView.setVisibility(View.VISIBLE);
                break;
            case R.id.course_video_play_homework_enter_view://作业入口
                if (mediaControlListener != null) {
                    mediaControlListener.onHomeworkEnter();
                }
                break;
            case R.id.icon_portrait_controller_share:
                if (shareImageListener != null) {
                    shareImageListener.onShareClick();
                }
                break;
            case R.id.btn_see_more:
                if (seeMoreListener != null) {
                    seeMoreListener.onClick(v);
                }
                break;
            case R.id.tv_horizontal_controller_watchTxt://看讲义或看视频
                // When the lecture is showing, this resumes playback and closes all overlays.
                // Otherwise it shows the lecture and pauses while hiding the controls.
                if (lectureView != null && lectureView.getVisibility() == VISIBLE) {
                    togglePlay();
                    setContentViewVisible(false);
                    watchLectureText.setText("看讲义");
                } else {
                    watchLectureText.setText("看视频");
                    showLectureView();
                    pauseAndHide();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clearing every handler message also stops the five-minute message-6 chain.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
        }
        if (notifyTimer != null) {
            notifyTimer.cancel();
            notifyTimer = null;
        }
    }

    /**
     * Only leaves lecture mode and resumes playback. Orientation is left to the caller.
     */
    public void exitFullScreen() {
        if (lectureView != null && lectureView.getVisibility() == VISIBLE) {
            setContentViewVisible(false);
            togglePlay();
            watchLectureText.setText("看讲义");
        }
    }

    /**
     * Returns false without reaching the parent while an overlay covers the video. When a right
     * panel is open, a tap only closes the panel.
     */
    @Override
    public boolean performClick() {
        if (isOverlayShowing()) return false;

        if (rightLayout.getVisibility() == VISIBLE) {//右侧列表显示时点击只收起列表
            setRightViewVisible(false);
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void performDoubleClick() {
        if (isOverlayShowing()) return;
        super.performDoubleClick();
        // Re-reads the real playing state after the parent handles the double tap, so both icons
        // match the player.
        setPlayStatus(videoView2.isPlaying());
    }

    public boolean isVideoPlaying() {
        return videoView2 != null && videoView2.isPlaying();
    }

    /**
     * Passing true shows only the container, so callers set their overlay VISIBLE themselves.
     * Passing false also hides every created child, so a later true cannot bring back an old
     * overlay.
     */
    protected void setContentViewVisible(boolean isVisible) {
        if (isVisible) {
            contentLayout2.setVisibility(VISIBLE);
        } else {
            contentLayout2.setVisibility(GONE);
            if (lectureView != null) {
                lectureView.setVisibility(GONE);
            }
            if (completionView != null) {
                completionView.setVisibility(GONE);
            }
            if (loadErrorView != null) {
                loadErrorView.setVisibility(GONE);
            }
            if (mobileNetNoticeView != null) {
                mobileNetNoticeView.setVisibility(GONE);
            }
        }
    }

    /**
     * An adapter that already exists gets the new list and refreshes at once. Otherwise the list
     * is used when the catalog is first built.
     */
    public void setCourseRecordBeansList(List<CourseRecordDetail> courseRecordList) {
        this.courseRecordList = courseRecordList;
        if (videosAdapter != null) {
            videosAdapter.setData(courseRecordList);
            videosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * INVISIBLE rather than GONE, so the locked layout keeps its space.
     */
    public void setLockedRightLayoutVisible(boolean isVisible) {
        if (isVisible) {
            lockedRightLayout2.setVisibility(VISIBLE);
        } else {
            lockedRightLayout2.setVisibility(INVISIBLE);
        }
    }

    public void setOnCourseMediaControlClickListener(CourseMediaControlListener listener) {
        this.mediaControlListener = listener;
    }

    public void setOnShareImageClickListener(ShareImageListener listener) {
        this.shareImageListener = listener;
    }

    /**
     * Sets the matching icon pair in both the landscape and the portrait bar.
     */
    public void setPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            startButton.setImageResource(R.mipmap.horizontal_media_controller_play_icon);//播放按钮
            portraitPauseButton.setImageResource(R.mipmap.vertical_media_controller_play_icon);//竖屏播放按钮
        } else {
            startButton.setImageResource(R.mipmap.horizontal_media_controller_pause_icon);//暂停按钮
            portraitPauseButton.setImageResource(R.mipmap.vertical_media_controller_pause_icon);//竖屏暂停按钮
        }
    }

    /**
     * Does nothing until a current record exists. The index always moves, but progress is saved
     * and the lesson reloaded only when lessonId differs. Re-picking the same lesson just closes
     * the panel. position must be a valid index.
     */
    public void setPlayVideoByPos(int position) {
        if (currentCourseRecord == null) {
            return;
        }
        ToastUtil.showMessage2(getContext(), courseRecordList.get(position).videoName);
        currentCourseIndex = position;
        if (currentCourseRecord.lessonId != courseRecordList.get(position).lessonId) {
            saveProgress();
            currentCourseRecord = courseRecordList.get(position);
            setPlayVideoPath(true);
        }
        if (videosAdapter != null) {
            videosAdapter.setSelectedVideoId(currentCourseRecord.lessonId);
            videosAdapter.notifyDataSetChanged();
        }
        setRightViewVisible(false);
    }

    /**
     * A start position of 0 makes playVideo restore the saved position.
     */
    public void setPlayVideoPath(boolean isContinue) {
        playVideo(isContinue, 0);
    }

    /**
     * Arms a one-time display that getPlayPosition fires at the 25-second mark.
     */
    public void setQrCodeImageUrl(String url) {
        qrCodeImageUrl = url;
        qrCodePending = true;
    }

    /**
     * Opening a panel fades out the QR image. Closing panels fades it back in only while the
     * display window is still open.
     */
    protected void setRightViewVisible(boolean isVisible) {
        if (isVisible) {
            rightLayout.setVisibility(VISIBLE);
            fadeOutQrCode();
        } else {
            rightLayout.setVisibility(GONE);
            if (speedListView != null) {
                speedListView.setVisibility(GONE);
            }
            if (definitionView != null) {
                definitionView.setVisibility(GONE);
            }
            if (videosListView != null) {
                videosListView.setVisibility(GONE);
            }
            if (!qrCodeTimeout) {
                fadeInQrCode();
            }
        }
    }

    public void setSeeMoreClickListener(OnClickListener listener) {
        this.seeMoreListener = listener;
    }

    /**
     * Stored on both the video view and the current record.
     */
    public void setStartPosition(long position) {
        if (videoView2 != null) {
            videoView2.setPosition(position);
        }
        if (currentCourseRecord != null) {
            currentCourseRecord.startPlayPosition = position;
        }
    }

    public boolean isLockChecked() {
        return lockCheckBox != null && lockCheckBox.isChecked();
    }

    /**
     * Resumes only a countdown that homework paused and only while the completion overlay is
     * visible.
     */
    public void resumeAutoPlayIfShowing() {
        if (completionView != null && completionView.getVisibility() == VISIBLE) {
            if (autoPlayTimer.isPaused()) {
                autoPlayTimer.resume();
            }
        }
    }

    /**
     * Unlocks and pins the controls, so the replay buttons stay reachable.
     */
    public void showReplayState() {
        setReplayViewVisible(true);
        setVideoLockState(false);
        showControlsPinned();
    }

    /**
     * Resyncs the icons after the toggle.
     */
    public void pauseIfPlaying() {
        if (videoView2 != null && videoView2.isPlaying()) {
            togglePlay();
            setPlayStatus(videoView2.isPlaying());
        }
    }




    /**
     * The record keeps the raw position in memory. The saved position becomes 0 when fewer than
     * 5000 ms remain. For example, duration 600000 and position 597000 leave 3000, so the next
     * open starts from the beginning.
     */
    public void saveProgress() {
        if (currentCourseRecord == null) {
            return;
        }
        long currentPosition = getCurrentPosition();
        currentCourseRecord.currentPosition = currentPosition;
        //距结尾不足五秒时记录位置归零
        if (getDuration() - currentPosition < 5000) {
            currentPosition = 0;
        }
        // Type 1 saves with the controller's courseId and courseSource. Other types look up the
        // course to get its second_category, and if the course is not found, nothing is saved.
        if (recordType == 1) {
            PlayRecordDao playRecordDao = DaoManager.getInstance().getPlayRecordDao();
            playRecordDao.saveRecord(currentCourseRecord.lessonId, currentCourseRecord.courseId, this.courseId,
                    String.valueOf(AccountUtils.getUserId()), currentPosition, currentCourseRecord.videoName,
                    currentCourseRecord.categoryName, currentCourseRecord.className, System.currentTimeMillis(), recordType,
                    currentCourseRecord.goodsId, courseSource);
        } else {
            Course course = DaoManager.getInstance().getCourseDao().findCourse(currentCourseRecord.courseId, AccountUtils.getUserId());
            if (course != null) {
                int secondCategory = course.second_category;
                PlayRecordDao playRecordDao = DaoManager.getInstance().getPlayRecordDao();
                playRecordDao.saveRecord(currentCourseRecord.lessonId, currentCourseRecord.courseId, secondCategory,
                        String.valueOf(AccountUtils.getUserId()), currentPosition, currentCourseRecord.videoName,
                        currentCourseRecord.categoryName, currentCourseRecord.className, System.currentTimeMillis(), recordType,
                        currentCourseRecord.goodsId);
            }
        }
    }



    /**
     * The button is hidden and the content cleared at once, so the old lesson's lecture cannot
     * open while the new one loads.
     */
    public void loadLectureContent() {
        watchLectureText.setVisibility(View.INVISIBLE);
        lectureContent = "";
        // Snapshot of the lesson this load belongs to, compared again when the result arrives.
        final CourseRecordDetail record = currentCourseRecord;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String content = "";
                // Local sources take the embedded lecture segment from the player. Remote ones
                // turn the record's draftUrl from HTML into plain text. Both branches run on the
                // IO scheduler.
                if (videoView2.isLocalSource()) {
                    String sub = getIJKMediaFileLectureContent();
                    if (!TextUtils.isEmpty(sub)) {
                        content = sub;
                    }
                } else {
                    if (record != null && !TextUtils.isEmpty(record.draftUrl)) {
                        content = Html.fromHtml(record.draftUrl).toString();
                    }
                }
                subscriber.onNext(content);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // Late results for a lesson that is no longer current are dropped. Empty
                        // content keeps the button hidden.
                        if (record == currentCourseRecord && !TextUtils.isEmpty(content)) {
                            lectureContent = content;
                            watchLectureText.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Landscape uses the locked bar when the lock box is checked, otherwise the horizontal bar.
     * Portrait closes the side panels and unlocks. CompoundButton fires its listener only when the
     * state actually changes, so the unlock calls onLockChanged only if the box was checked.
     * Progress is redrawn on the chosen bar at the end.
     */
    public void updateLayoutForOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isLockChecked()) {
                seekBar = lockSeekBar;
                lockedBottomView.setVisibility(View.VISIBLE);
            } else {
                seekBar = horizontalSeekBar;
                horizontalBottomBar.setVisibility(View.VISIBLE);
            }
            verticalBottomBar.setVisibility(View.GONE);
            if (nextLessonNameView != null && completionView.getVisibility() == VISIBLE) {
                updateCompletionWidth(true);
            }
            updateCompletionWidth(true);
            setLockedRightLayoutVisible(true);
        } else {
            seekBar = portraitSeekBar;
            verticalBottomBar.setVisibility(View.VISIBLE);
            horizontalBottomBar.setVisibility(View.GONE);
            lockedBottomView.setVisibility(View.GONE);
            setRightViewVisible(false);
            if (nextLessonNameView != null && completionView.getVisibility() == VISIBLE) {
                updateCompletionWidth(false);
            }
            setVideoLockState(false);
            setLockedRightLayoutVisible(false);
        }
        updateSeekBarProgress();
    }

    /**
     * Writes only the label belonging to the current orientation.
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

    /**
     * Runs on each position poll. Whole seconds equal to 25 means any position from 25000 to 25999
     * ms. The per-course show count goes up and the display starts, and clearing qrCodePending
     * stops it firing again on the next poll in that second.
     */
    @Override
    protected long getPlayPosition() {
        long playPosition = super.getPlayPosition();
        if (playPosition / 1000 == 25 && qrCodePending && !TextUtils.isEmpty(qrCodeImageUrl)) {
            int showCount = CommonPreferences.getInstance().getCourseQrcodeShowCount(courseId);
            CommonPreferences.getInstance().setCourseQrcodeShowCount(courseId, ++showCount);
            startQrCodeTimer();
            qrCodePending = false;
        }
        return playPosition;
    }

    /**
     * As with duration, only the current orientation's label is written.
     */
    @Override
    protected void onPositionChanged(long position) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalCurrentTime.setText(StringUtils.generateTime(position));
        } else {
            portraitCurrentTime.setText(StringUtils.generateTime(position));
        }
    }

    /**
     * Works only once the lock box exists. A changed state goes through its checked-change
     * listener.
     */
    private void setVideoLockState(boolean lockState) {
        if (lockCheckBox != null) {
            lockCheckBox.setChecked(lockState);
        }
    }

    /**
     * Callbacks to the hosting screen. onUploadByIntervalHandler fires on each message-6 tick, and
     * onAutoPlayFinished on message 8.
     */
    public interface CourseMediaControlListener {
        void onBackClick();

        void onLockChanged(boolean lockState);

        void onVideoSelected(int position);

        void onCourseChanged(int index);

        void onHomeworkEnter();

        void onUploadByIntervalHandler();

        void onToggleScreen();

        void onAutoPlayFinished();
    }

    /**
     * Takes effect from the next saveProgress, QR count update or title shown.
     */
    public void setCourseInfo(int recordType, int courseSource, int courseId) {
        this.recordType = recordType;
        this.courseSource = courseSource;
        this.courseId = courseId;
    }



    @Override
    protected void animateControlsIn() {
        super.animateControlsIn();
    }

    /**
     * Any non-empty string not starting with "http" counts as local and returns 1. Empty or null
     * strings return 2, as remote strings do. The result matters only in the mobile-network check,
     * where only 1 skips the prompt.
     */
    private int resolvePlayType(String videoUrl) {
        boolean isLocal = !TextUtils.isEmpty(videoUrl) && !videoUrl.startsWith("http");
        if (isLocal) {
            return 1;
        }
        return 2;
    }

    @Override
    public void hideImmediately() {
        super.hideImmediately();
    }

    /**
     * With smooth true, the index is matched by lessonId, and no match leaves it unchanged. With
     * smooth false the index is not touched.
     */
    public void setCurrentCourseRecord(CourseRecordDetail courseRecord, boolean smooth) {
        this.currentCourseRecord = courseRecord;
        if (smooth && this.courseRecordList != null && this.courseRecordList.size() > 0) {
            for (int i = 0; i < this.courseRecordList.size(); i++) {
                if (this.currentCourseRecord.lessonId == this.courseRecordList.get(i).lessonId) {
                    currentCourseIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * The order matters. The countdown is cancelled and overlays cleared first. The mobile-network
     * check can return before any playback state changes. After that come the UI reset, title,
     * start time and start position. The time keeper is created once, then reset and given a new
     * bean per lesson. Finally the path is set, the rate applied again, and lecture text loaded.
     */
    public void playVideo(boolean isContinue, long startPosition) {
        cancelAutoPlayTimer();
        if (this.contentLayout2 != null) {
            setContentViewVisible(false);
            // Prompts only on a mobile connection, for a non-local source, when the user has not
            // allowed mobile play. The check is skipped when contentLayout2 is null.
            if (NetworkStateUtils.isMobileConnected(getContext()) && resolvePlayType(currentCourseRecord.useLocalVideoUrl()) != 1 && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
                // 移动网络且未允许时提示用户
                showMobileNetNotice();
                return;
            }
        }
        setReplayViewVisible(false);
        hideSeeMoreButton();
        if (recordType == 1) {
            titleView.setText("回放：" + this.currentCourseRecord.videoName);
        } else {
            titleView.setText(this.currentCourseRecord.videoName);
        }
        startPlayTime = System.currentTimeMillis();
        // A positive explicit position wins. Otherwise the saved play record decides.
        if (startPosition > 0) {
            setStartPosition(startPosition);
        } else {
            restoreStartPosition();
        }
        TimeKeeper timeKeeper = this.getTimeKeeper();
        if (timeKeeper == null) {
            timeKeeper = new TimeKeeper(context2, this.buildTimeKeeperBean(currentCourseRecord.lessonId, currentCourseRecord.courseId));
            setTimeKeeper(timeKeeper);
        } else {
            timeKeeper.reset();
            timeKeeper.setTimeKeeperBean(this.buildTimeKeeperBean(currentCourseRecord.lessonId, currentCourseRecord.courseId));
        }
        autoHide();
        videoView2.setVideoPath(currentCourseRecord.useLocalVideoUrl());
        videoView2.setRate(playbackRate);
        if (isContinue) {
            showFirstLoading();
        }
        loadLectureContent();
    }

    /**
     * Landscape uses half the screen width. Portrait uses the full width minus 20 dp. For example,
     * on a 1080 px screen at density 3, that is 540 px in landscape and 1020 px in portrait.
     */
    private void updateCompletionWidth(boolean isFullScreen) {
        if (completionView != null && completionView.getVisibility() == VISIBLE) {
            if (isFullScreen) {
                ViewGroup.LayoutParams params = nextLessonNameView.getLayoutParams();
                params.width = DensityUtils.getScreenWidth(context2) / 2;
                nextLessonNameView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = nextLessonNameView.getLayoutParams();
                params.width = DensityUtils.getScreenWidth(context2) - DensityUtils.dpToPx(context2, 20);
                nextLessonNameView.setLayoutParams(params);
            }
        }
    }

    /**
     * Every counter starts at zero, so each lesson's time keeping starts fresh with its own ids
     * and the current user.
     */
    private TimeKeeperBean buildTimeKeeperBean(int lessonID, int courseID) {
        TimeKeeperBean bean = new TimeKeeperBean();
        bean.setCompleted(0);
        bean.setCurrentTime(0);
        bean.setCurrentPosition(0);
        bean.setTotalPlayTime(0);
        bean.setLessonId(lessonID);
        bean.setCourseId(courseID);
        bean.setUserId(String.valueOf(AccountUtils.getUserId()));

        return bean;
    }

    public boolean isRemoteUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http");
    }

    /**
     * The parent handles the message first. On message 6 the next tick is re-posted only when the
     * network is up and a listener is set, so the chain stops otherwise until
     * scheduleUploadInterval runs again.
     */
    @Override
    protected void onMessage(CommonVideoController controller, Message msg) {
        super.onMessage(controller, msg);

        switch (msg.what) {
            case 6://定时上报
                if (NetworkStateUtils.isNetworkConnected(context2)) {
                    if (mediaControlListener != null) {
                        mediaControlListener.onUploadByIntervalHandler();
                        handler.sendSignalMessageDelayed(handler.obtainMessage(6), 300000L);
                    }
                }
                break;
            case 8:
                if (mediaControlListener != null) {
                    mediaControlListener.onAutoPlayFinished();
                }
                break;
            default:
                break;
        }
    }
}
