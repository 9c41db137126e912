/*
 * Drives a video control overlay around a VideoView supplied through setMediaPlayer. The overlay
 * has a top bar with back, download, feedback, title, battery and clock, and a bottom bar with
 * play/pause, next, seek bar, times, speed picker, definition, lecture and video-list toggles.
 * Taps and gestures from the base class lead to show/hide, seeking, volume and brightness
 * handling. A SignalDelayedHandler runs the timed work, keyed by the message codes at the top:
 * auto-hide, a roughly once-per-second progress refresh, tip dismissal and a repeating upload
 * callback. The showing and animating flags are shared by the click listeners, animation listeners
 * and handler. Child views are looked up only in onFinishInflate, so that must run before the
 * other methods touch them.
 */
package io.vov.vitamio.caidao;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.IVideoPlayer;

import com.velrono.data.server.entity.Paragraph;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.utils.AnimationUtils;
import io.vov.vitamio.utils.SignalHandler;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.BatteryView;
import io.vov.vitamio.widget.HomeworkTipsWindow;
import io.vov.vitamio.widget.SeekBarWindow;
import io.vov.vitamio.widget.VideoPauseTipsWindow;
import io.vov.vitamio.widget.VideoView;

import java.util.Calendar;
import java.util.List;




public class MediaController extends BaseMediaController implements IVideoPlayer.OnPreparedListener, IVideoPlayer.OnBufferingUpdateListener {

    /**
     * Handler message code for closing the volume/brightness popup. Together with FADE_OUT,
     * SHOW_PROGRESS, HIDE_CENTER_TIPS, DISMISS_HOMEWORK_TIPS_WINDOW, DISMISS_VIDEO_PAUSE_TIPS_VIEW
     * and DUPLICATE_UPLOAD_VIDEO_LOG it forms the set of what-values SignalDelayedHandler switches
     * on. The values 0 to 6 must stay distinct, or one timed action would trigger another.
     */
    private static final int Dismiss_SeekBar_Window = 0;
    public static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Milliseconds of inactivity before sendFadeOutMsg's queued FADE_OUT hides the bars.
     */
    private static final int DEFAULT_TIMEOUT = 4000;
    private static final int HIDE_CENTER_TIPS = 3;
    private static final int DUPLICATE_UPLOAD_VIDEO_LOG = 6;
    /**
     * Period of the repeating upload callback: 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static final int DUPLICATE_UPLOAD_TIME_INTERVAL = 5 * 60 * 1000;
    private static final int DISMISS_HOMEWORK_TIPS_WINDOW = 4;
    private static final int DISMISS_VIDEO_PAUSE_TIPS_VIEW = 5;


    /**
     * Status codes returned by OnClickListener.onDownloadClick and mapped to tip text in
     * setCenterDownload. DOWNLOAD_ERROR and any unlisted value show no tip.
     */
    public static final int ASK_QUESTION_TRYLEARN = -1;
    public static final int ASKQUESTION_NORMAL = 0;
    public static final int DOWNLOAD_ERROR = -1;
    public static final int DOWNLOAD_ADD_NEW_DOWNLOAD = 0;
    public static final int DOWNLOAD_IS_DOWNLOADING = 1;
    public static final int DOWNLOAD_DOWNLOADED = 2;
    public static final int DOWNLOAD_TRYLEARN = 3;
    public static final int DOWNLOAD_PERMISSION_INSUFFICIENT = 4;



    /**
     * Playback rates, index-aligned with rateSelectText and with the buttons play_speed_1 to
     * play_speed_6. Index 1 (1.0) is the default that onFinishInflate and reset select.
     */
    public static float[] rateSelect = {0.8f, 1.0f, 1.2f, 1.3f, 1.5f, 2.0f};
    public static String[] rateSelectText = {"0.8X", "1.0X", "1.2X", "1.3X", "1.5X", "2.0X"};

    private final String TAG = "MediaController";

    private RelativeLayout mRlytTop, mRlytBottom;
    private ImageView mIvBack, mIvDownload;
    private TextView feedback_btn;
    private ImageView mChkPlay, mIvNext;
    private LinearLayout mLlytModeClass;
    private SeekBar mSbar;
    private TextView mTvTittle;
    private BatteryView mBatteryView;
    private TextView mTvTime;
    private TextView mTvCurrentTime, mTvTotalTime;
    private TextView mTvWatchDocu;
    private CheckedTextView mChkVideoList;
    private ListView mLvVideoList;
    private VideoView mPlayer;
    private long mVideoDuration;
    private TranslateAnimation mTopIn, mTopOut, mBottomIn, mBottomOut;
    private ObjectAnimator mRightIn, mRightOut, mLeftIn, mLeftOut;

    private Context mContext;
    private AudioManager mAudioManager;
    private boolean mInstantSeeking;
    /**
     * mIsDoingAnimation guards the top/bottom bar slide. mIsLeftDoingAnimation guards the lecture
     * panel and mIsRightDoingAnimation guards the video list. Clicks are ignored while the
     * matching flag is set, so overlapping animations cannot leave views half-shown.
     */
    private boolean mIsShowing, mIsDoingAnimation, mIsSbarDragging, mToWatchDocu, mIsLeftDoingAnimation,
            mIsRightDoingAnimation;

    private View mRootView;
    private TextView mAskQuestionBtn;
    private DefinitionView mDefView;
    private TextView mTvDef;
    private ControllerTipsView mRlytCenter;
    private MediaController.OnClickListener mMCOnClickListener;
    private SignalDelayedHandler signalDelayedHandler;
    private SeekBarWindow seekBarWindow;
    private HomeworkTipsWindow homeworkTipsWindow;
    private RelativeLayout homework_point_view;
    private VideoPauseTipsWindow mVideoPauseTipsWindow;
    /**
     * Duration of the bar and video-list slides. It is also the delay before hideLectureView
     * resumes playback.
     */
    private static final long DEFAULT_ANIM_DURATION = 500;
    private int screenWidth;
    private LectureView mLectureView;

    FrameLayout video_tips_view;
    private View space_line;
    private android.view.View play_speed_view;
    private android.widget.Button play_speed_1;
    private android.widget.Button play_speed_2;
    private android.widget.Button play_speed_3;
    private android.widget.Button play_speed_4;
    private android.widget.Button play_speed_5;
    private android.widget.Button play_speed_6;
    private android.widget.Button revise_play_speed;
    /**
     * Speed button that currently shows the selected state. The speed listener and reset move the
     * selection by clearing this button first, so only one button is highlighted at a time.
     */
    private Button currentRateButton;
    private View toolbarDivider1;
    private View toolbarDivider2;
    private View toolbarDivider3;
    private View toolbarDivider4;
    private View mKeyPointsTv;

    /**
     * Each constructor calls initView, which inflates the layout and builds the window-independent
     * parts. The view lookups wait for onFinishInflate.
     */
    public MediaController(Context context) {
        super(context);
        initView(context);

    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child view field is filled here. All later listeners and public methods
        // dereference these fields without null checks, except for a few mRlytCenter and
        // mLectureView guards.
        mRlytTop = (RelativeLayout) findViewById(R.id.rlyt_controller_top);
        mIvBack = (ImageView) findViewById(R.id.iv_controller_back);
        mIvDownload = (ImageView) findViewById(R.id.iv_controller_download);
        feedback_btn = (TextView) findViewById(R.id.feedback_btn);
        mTvTittle = (TextView) findViewById(R.id.tv_controller_tittle);
        mBatteryView = (BatteryView) findViewById(R.id.iv_battery_view);
        mTvTime = (TextView) findViewById(R.id.tv_controller_time);
        // On API level S and above, the battery indicator and clock are hidden. INVISIBLE rather
        // than GONE keeps their space in the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mBatteryView.setVisibility(INVISIBLE);
            mTvTime.setVisibility(INVISIBLE);
        }
        video_tips_view = (FrameLayout) findViewById(R.id.video_tips_view);
        mRlytBottom = (RelativeLayout) findViewById(R.id.rlyt_controller_bottom);
        mSbar = (SeekBar) findViewById(R.id.sbar_controller);
        // Removes the SeekBar's default padding so the track spans the full bar width.
        mSbar.setPadding(0, 0, 0, 0);
        mChkPlay = (ImageView) findViewById(R.id.chk_controller_start);
        mIvNext = (ImageView) findViewById(R.id.iv_controller_next);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_controller_current_time);
        mTvTotalTime = (TextView) findViewById(R.id.tv_controller_total_time);
        mLlytModeClass = (LinearLayout) findViewById(R.id.llyt_mode_goods);
        mTvWatchDocu = (TextView) findViewById(R.id.tv_controller_watchTxt);
        mAskQuestionBtn = (TextView) findViewById(R.id.tv_controller_ask_question);
        mChkVideoList = (CheckedTextView) findViewById(R.id.chk_controller_videos);
        toolbarDivider1 = findViewById(R.id.toolbar_divider1);
        toolbarDivider2 = findViewById(R.id.toolbar_divider2);
        toolbarDivider3 = findViewById(R.id.toolbar_divider3);
        toolbarDivider4 = findViewById(R.id.toolbar_divider4);
        mKeyPointsTv = findViewById(R.id.tv_key_points);
        mLvVideoList = (ListView) findViewById(R.id.lv_controller_videos);
        mRlytCenter = (ControllerTipsView) findViewById(R.id.rlyt_tips_view);
        mLectureView = (LectureView) findViewById(R.id.rlyt_lacture_view);
        // The property animators target the list and lecture views, so they can only be built once
        // those views exist. All four share mAnimatorListener, which tells them apart by identity
        // to set the matching busy flag. The lecture slides run for 1000 ms, against 500 ms for
        // the list.
        mRightIn = AnimationUtils.getRightInAnimation(mContext, mLvVideoList, DEFAULT_ANIM_DURATION);
        mRightOut = AnimationUtils.getRightOutAnimation(mContext, mLvVideoList, DEFAULT_ANIM_DURATION);
        mRightIn.addListener(mAnimatorListener);
        mRightOut.addListener(mAnimatorListener);
        mLeftIn = AnimationUtils.getLeftInAnimation(mContext, mLectureView, 1000);
        mLeftOut = AnimationUtils.getLeftOutAnimation(mContext, mLectureView, 1000);
        mLeftIn.addListener(mAnimatorListener);
        mLeftOut.addListener(mAnimatorListener);
        mSbar.setProgress(0);
        revise_play_speed = (Button) findViewById(R.id.revise_play_speed);
        space_line = findViewById(R.id.space_line);
        play_speed_view = findViewById(R.id.play_speed_view);
        play_speed_1 = (Button) findViewById(R.id.play_speed_1);
        play_speed_2 = (Button) findViewById(R.id.play_speed_2);
        play_speed_3 = (Button) findViewById(R.id.play_speed_3);
        play_speed_4 = (Button) findViewById(R.id.play_speed_4);
        play_speed_5 = (Button) findViewById(R.id.play_speed_5);
        play_speed_6 = (Button) findViewById(R.id.play_speed_6);
        play_speed_1.setText(rateSelectText[0]);
        play_speed_2.setText(rateSelectText[1]);
        play_speed_3.setText(rateSelectText[2]);
        play_speed_4.setText(rateSelectText[3]);
        play_speed_5.setText(rateSelectText[4]);
        play_speed_6.setText(rateSelectText[5]);
        // Initial speed state: 1.0X is highlighted, currentRateButton points at it, and the picker
        // toggle is unselected, meaning the picker is closed.
        play_speed_2.setSelected(true);
        currentRateButton = play_speed_2;
        revise_play_speed.setText(rateSelectText[1]);
        revise_play_speed.setSelected(false);
        mDefView = (DefinitionView) findViewById(R.id.llyt_definition);
        mTvDef = (TextView) findViewById(R.id.tv_controller_definition);
        homework_point_view = (RelativeLayout) findViewById(R.id.homework_point_view);
        setListener();
    }

    public void showDownloadIcon(boolean visible) {

    }

    /**
     * Inflates widget_media_controller into this view and prepares the tween animations, audio
     * service, popups and handler. The context must be an Activity, because its window flags are
     * changed here.
     */
    protected void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.widget_media_controller, this, true);
        mTopIn = AnimationUtils.getTopInAnimation(DEFAULT_ANIM_DURATION);
        mTopOut = AnimationUtils.getTopOutAnimation(DEFAULT_ANIM_DURATION);
        mBottomIn = AnimationUtils.getBottomInAnimation(DEFAULT_ANIM_DURATION);
        mBottomOut = AnimationUtils.getBottomOutAnimation(DEFAULT_ANIM_DURATION);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);


        mContext = context;
        // Cast without a check, so constructing the controller with a non-Activity context fails
        // here.
        final Activity activity = (Activity) getContext();

        // On API level S and above, the status and navigation bars become translucent, and the
        // controller reappears whenever the system UI visibility goes back to 0. Below S, the
        // window is simply made fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    if (i == 0) {
                        show();
                    }
                }
            });
            // An Animation holds a single listener, so this one stays active only until the first
            // hide() replaces it with mAnimationListener. That listener applies the same system UI
            // visibility value when the top bar finishes sliding out.
            mTopOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(6);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The handler is bound to this controller. Every timed action below posts through it, and
        // onDestroy clears it.
        seekBarWindow = new SeekBarWindow(mContext);
        signalDelayedHandler = new SignalDelayedHandler(this);
        screenWidth = DensityUtils.getScreenWidth(mContext);
        homeworkTipsWindow = new HomeworkTipsWindow(mContext);
        homeworkTipsWindow.setOnTipsClickListener(onHomeWorkPointsClickListener);
        mVideoPauseTipsWindow = new VideoPauseTipsWindow(mContext);
        // The pause-tips window's type, set by showEnterVideoTipsView (1),
        // showEnterHomeworkTipsView (2) or showNextVideoTipsView (3), decides which
        // VideoPauseTipsViewEvent callback runs on dismissal. Other types, or a missing event
        // listener, do nothing.
        mVideoPauseTipsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mVideoPauseTipsViewEvent != null) {
                    if (mVideoPauseTipsWindow.getType() == 1) {
                        mVideoPauseTipsViewEvent.onEnterVideoTipsViewDismiss();
                    } else if (mVideoPauseTipsWindow.getType() == 2) {
                        mVideoPauseTipsViewEvent.onEnterHomeworkTipsviewDismiss();
                    } else if (mVideoPauseTipsWindow.getType() == 3) {
                        mVideoPauseTipsViewEvent.onNextVideoTipsViewDismiss();
                    }

                }
            }
        });
    }

    /**
     * Shows the volume/brightness popup centred over the controller and closes it 1000 ms later.
     * Each gesture step reshows it and queues another dismissal.
     */
    private void showSeekBarWindow() {
        seekBarWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        signalDelayedHandler.sendSignalMessageDelayed(signalDelayedHandler.obtainMessage(Dismiss_SeekBar_Window), 1000);
    }

    private void dismissSeekBarWindow() {
        // Dismissal is skipped once the view has no window token, that is, once it is detached
        // from its window.
        if (getWindowToken() != null) {
            seekBarWindow.dismiss();
        }
    }

    /**
     * Wires all controls. Most go through the shared mOnClickListener, which branches on view id.
     * Play/pause, seek bar, speed buttons and definition choices have their own listeners. A tap
     * on the lecture view toggles the bars like a tap on the controller.
     */
    private void setListener() {
        mKeyPointsTv.setOnClickListener(mOnClickListener);
        mIvBack.setOnClickListener(mOnClickListener);
        mIvDownload.setOnClickListener(mOnClickListener);
        feedback_btn.setOnClickListener(mOnClickListener);
        mChkPlay.setOnClickListener(mCheckedChangeListener);
        mIvNext.setOnClickListener(mOnClickListener);
        mAskQuestionBtn.setOnClickListener(mOnClickListener);
        mTvWatchDocu.setOnClickListener(mOnClickListener);
        mChkVideoList.setOnClickListener(mOnClickListener);
        mTvDef.setOnClickListener(mOnClickListener);
        mSbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mLectureView.setLactureOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MediaController.this.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        play_speed_1.setOnClickListener(playSpeedSelectListener);
        play_speed_2.setOnClickListener(playSpeedSelectListener);
        play_speed_3.setOnClickListener(playSpeedSelectListener);
        play_speed_4.setOnClickListener(playSpeedSelectListener);
        play_speed_5.setOnClickListener(playSpeedSelectListener);
        play_speed_6.setOnClickListener(playSpeedSelectListener);

        revise_play_speed.setOnClickListener(selectPlayPeedClick);
        mDefView.setOnDefinitionClickListener(definitionClickListener);
    }

    /**
     * Dispatches toolbar taps by view id. Every path, including the early returns, reports the
     * click to the tracking helper exactly once. Branches that need the outside listener do
     * nothing when none is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_controller_back) {
                if (mMCOnClickListener != null) {
                    mMCOnClickListener.onBackClick(mIvBack);
                }

            } else if (i == R.id.iv_controller_download) {
                if (mMCOnClickListener != null) {
                    // The listener's status code picks the centre tip, and the fade-out timer
                    // restarts so the bars stay up while the tip shows.
                    int rid = mMCOnClickListener.onDownloadClick(mIvDownload);
                    setCenterDownload(rid);
                    sendFadeOutMsg();
                }

            } else if (i == R.id.tv_controller_watchTxt) {
                // Ignored while the lecture panel is sliding. Otherwise mToWatchDocu flips and
                // decides whether to show or hide the lecture.
                if (mIsLeftDoingAnimation) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mToWatchDocu = !mToWatchDocu;
                if (mMCOnClickListener != null) {
                    mMCOnClickListener.onVideoOrTextClick(mTvWatchDocu, mToWatchDocu);
                    if (mToWatchDocu) {
                        showLectureView();
                        // showLectureView can refuse, for example when no lecture content is
                        // available yet. Copying isShowingLectureView back keeps the toggle in
                        // line with what is actually on screen, so the next tap tries to show it
                        // again.
                        mToWatchDocu = isShowingLectureView;
                    } else {
                        hideLectureView();
                    }
                }


            } else if (i == R.id.chk_controller_videos) {
                if (mIsRightDoingAnimation) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The checked state records whether the video list is open. Opening makes the list
                // visible, slides it in, cancels any pending auto-hide so the bars stay while the
                // list is open, and closes the definition picker. Closing slides it out and
                // restarts the auto-hide timer.
                if (!mChkVideoList.isChecked()) {
                    if (mIsDoingAnimation) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mLvVideoList.setVisibility(VISIBLE);
                    mRightIn.start();
                    if (signalDelayedHandler.hasMessages(FADE_OUT)) {
                        signalDelayedHandler.removeMessages(FADE_OUT);
                    }
                    mDefView.hide();
                } else {
                    mRightOut.start();
                    sendFadeOutMsg();
                }

                // The checked state flips only after the branch above, which read the old state to
                // choose between opening and closing.
                mChkVideoList.setChecked(!mChkVideoList.isChecked());
            } else if (i == R.id.iv_controller_next) {
                if (mMCOnClickListener != null) {
                    mMCOnClickListener.onNextClick(mIvNext);
                    sendFadeOutMsg();
                }

            } else if (i == R.id.tv_controller_ask_question) {
                // Playback pauses and the icon switches to play before the outside listener
                // handles the question.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    updatePausePlay(false);
                }
                if (paragraphHomeworkListener != null) {
                    paragraphHomeworkListener.onClickAskQuestion();
                }

            } else if (i == R.id.tv_key_points) {
                if (mMCOnClickListener != null) {
                    mMCOnClickListener.onKeyPointsBtnClick(v);
                }
            } else if (i == R.id.feedback_btn) {
                if (mMCOnClickListener != null) {
                    mMCOnClickListener.onClickFeedback();
                    sendFadeOutMsg();
                }

            } else if (i == R.id.tv_controller_definition) {
                // Toggles the definition picker. An open video list is closed at once (GONE) and
                // its slide-out is also started. The auto-hide timer restarts only when the picker
                // ended up visible.
                if (mIsDoingAnimation) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mDefView.showOrHideDependence(mTvDef);
                if (mChkVideoList.isChecked()) {
                    mChkVideoList.setChecked(!mChkVideoList.isChecked());
                    mLvVideoList.setVisibility(GONE);
                    mRightOut.start();
                }
                if (mDefView.getVisibility() == VISIBLE) {
                    sendFadeOutMsg();
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Maps a download status code to tip text in the centre view. The second line comes from
     * string resources, and DOWNLOAD_ERROR or unknown codes leave the tips unchanged.
     */
    private void setCenterDownload(int status) {
        switch (status) {
            case DOWNLOAD_ADD_NEW_DOWNLOAD:
                mRlytCenter.setDownloadTips("成功加入下载队列\n", getResources().getString(R.string.downlaod_tips2));
                break;
            case DOWNLOAD_IS_DOWNLOADING:
                mRlytCenter.setDownloadTips("视频正在下载中\n", getResources().getString(R.string.downlaod_tips1));
                break;
            case DOWNLOAD_DOWNLOADED:
                mRlytCenter.setDownloadTips("视频已下载完毕\n", getResources().getString(R.string.downlaod_tips2));
                break;
            case DOWNLOAD_TRYLEARN:
                mRlytCenter.setDownloadTips("无法进行下载\n", getResources().getString(R.string.trying_player_lesson_download_notice));
                break;
            case DOWNLOAD_PERMISSION_INSUFFICIENT:
                mRlytCenter.setDownloadTips("无法进行下载\n", getResources().getString(R.string.lesson_permission_insufficient_download_notice));
                break;
            default:
                break;
        }
    }

    /**
     * True from the moment showLectureView starts the slide-in until hideLectureView starts the
     * slide-out.
     */
    private boolean isShowingLectureView = false;

    public boolean isShowingLectureView() {
        return isShowingLectureView;
    }

    /**
     * Shows the lecture only when a LectureCallback is set and has content. It shows a loading
     * toast when the content is still null for a non-local video, and a no-lecture toast when the
     * content is empty. Otherwise it asks the callback to load, relabels the toggle, slides the
     * panel in and pauses playback. The mLeftIn end handler then hides the bars.
     */
    public void showLectureView() {
        if (lectureCallback != null) {
            if (lectureCallback.getLectureContent() == null && !mPlayer.isLocalVideo()) {
                ToastUtil.showMessage2(getContext(), "亲，讲义正在加载中，请稍候");
                return;
            }

            if (TextUtils.isEmpty(lectureCallback.getLectureContent())) {
                ToastUtil.showMessage2(getContext(), "亲，本视频暂无讲义哦");
                return;
            }
            // A panel that is already visible is left alone, so repeated calls do not restart the
            // animation.
            if (mLectureView.getVisibility() != VISIBLE) {
                isShowingLectureView = true;
                lectureCallback.onLoadLecture();
                mTvWatchDocu.setText("看视频");
                mLeftIn.start();
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    updatePausePlay(false);
                }
            }

        }
    }

    /**
     * Slides the lecture panel out, relabels the toggle and restarts the auto-hide timer. Playback
     * resumes DEFAULT_ANIM_DURATION (500 ms) later if the player is then paused. The panel itself
     * becomes GONE only when mLeftOut ends.
     */
    public void hideLectureView() {

        if (mLectureView.getVisibility() == VISIBLE) {
            isShowingLectureView = false;
            mTvWatchDocu.setText("看讲义");
            mLeftOut.start();
            sendFadeOutMsg();
            mLectureView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null && !mPlayer.isPlaying()) {
                        mPlayer.start();
                        updatePausePlay(true);
                    }
                }
            }, DEFAULT_ANIM_DURATION);


        }

    }


    private ParagraphHomeworkListener paragraphHomeworkListener;

    public void setParagraphHomeworkListener(ParagraphHomeworkListener paragraphHomeworkListener) {
        this.paragraphHomeworkListener = paragraphHomeworkListener;
    }

    /**
     * Toggles playback on the play/pause icon. The icon image is changed through updatePausePlay,
     * not here. mPlayer must already be set by setMediaPlayer.
     */
    private View.OnClickListener mCheckedChangeListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            sendFadeOutMsg();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Two seek modes chosen by setInstantSeeking. In instant mode, each user drag step seeks and
     * the music stream is muted during the drag. Otherwise a single seek happens on release.
     * Progress is in seconds because setTotalTime sets max to duration/1000. Example: duration
     * 125000 ms gives max 125, and progress 50 seeks to 125000 * 50 / 125 = 50000 ms.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic updates from the refresh loop must not feed back into seeking.
            if (!fromUser) {
                return;
            }
            if (mInstantSeeking && mPlayer != null) {
                mPlayer.seekTo((long) (mVideoDuration * (progress * 1.0 / seekBar.getMax())));
            }
        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Marks the drag so updateSeekBarProgress stops overwriting the thumb, and cancels the
            // auto-hide so the bars cannot vanish mid-drag.
            mIsSbarDragging = true;
            if (mInstantSeeking) {
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
            if (signalDelayedHandler.hasMessages(FADE_OUT)) {
                signalDelayedHandler.removeMessages(FADE_OUT);
            }

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // In the non-instant mode, release is the only seek, and a paused video is started so
            // the new position plays.
            if (!mInstantSeeking && mPlayer != null) {
                mPlayer.seekTo((long) (mVideoDuration * (seekBar.getProgress() * 1.0 / seekBar.getMax())));
                if (mPlayer != null && !mPlayer.isPlaying()) {
                    mPlayer.start();
                    updatePausePlay(true);
                    sendFadeOutMsg();
                }
            }

            // Cleared before the refresh restarts, so the first refresh tick can update the bar
            // again. The music stream is unmuted in instant mode to undo the mute from the drag
            // start.
            mIsSbarDragging = false;
            if (mInstantSeeking) {
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            startRefreshSeekBar();
            sendFadeOutMsg();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Tracks the top/bottom bar tween animations. The busy flag covers only mTopIn and mTopOut,
     * since the bottom animations run alongside them. When mTopOut ends, both bars become GONE,
     * and on API level S and above the decor view's system UI visibility is set again.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                mIsDoingAnimation = true;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                // The listener is removed after each run, and show() or hide() attach it again
                // before starting the next animation.
                animation.setAnimationListener(null);
                mIsDoingAnimation = false;
                if (animation.equals(mTopOut)) {
                    mRlytBottom.clearAnimation();
                    mRlytBottom.setVisibility(GONE);

                    mRlytTop.clearAnimation();
                    mRlytTop.setVisibility(GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(6);
                    }

                }

            }
        }
    };

    /**
     * Shared by the four property animators, compared by identity. Starting a lecture animation
     * makes the panel visible first, so it can be seen while it slides. When mLeftIn ends, the
     * bars are hidden. When mLeftOut or mRightOut ends, the lecture panel or video list becomes
     * GONE.
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {
            if (animator.equals(mRightIn) || animator.equals(mRightOut)) {
                mIsRightDoingAnimation = true;
            } else if (animator.equals(mLeftIn) || animator.equals(mLeftOut)) {
                mLectureView.setVisibility(VISIBLE);
                mIsLeftDoingAnimation = true;
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (animator.equals(mRightIn) || animator.equals(mRightOut)) {
                mIsRightDoingAnimation = false;
                if (animator.equals(mRightOut)) {
                    mLvVideoList.setVisibility(GONE);
                }
            } else if (animator.equals(mLeftIn)) {
                hide();
                mIsLeftDoingAnimation = false;
            } else if (animator.equals(mLeftOut)) {
                mIsLeftDoingAnimation = false;
                mLectureView.setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Restarts the auto-hide countdown: any pending FADE_OUT is dropped, then a new one is queued
     * 4000 ms out. Each interaction therefore gives the user a fresh 4 seconds.
     */
    private void sendFadeOutMsg() {
        if (signalDelayedHandler.hasMessages(FADE_OUT)) {
            signalDelayedHandler.removeMessages(FADE_OUT);
        }

        signalDelayedHandler.sendMessageDelayed(signalDelayedHandler.obtainMessage(FADE_OUT), DEFAULT_TIMEOUT);
    }

    /**
     * Posts SHOW_PROGRESS immediately. Its handler reschedules itself, so this starts a
     * self-repeating refresh that continues until onDestroy sets destroyed.
     */
    private void startRefreshSeekBar() {
        signalDelayedHandler.sendSignalMessage(signalDelayedHandler.obtainMessage(SHOW_PROGRESS));
    }


    /**
     * Forces the bars to stay visible without the slide-in. The pending slide-out tweens are
     * cancelled, both bars are made VISIBLE, and the state is set as show() would, including the
     * refresh and a new auto-hide timer.
     */
    public void cancelHideController() {

        mTopOut.cancel();
        mBottomOut.cancel();

        mRlytTop.setVisibility(View.VISIBLE);
        mRlytBottom.setVisibility(View.VISIBLE);

        mSbar.setEnabled(true);
        getTime();
        mIsShowing = true;
        startRefreshSeekBar();
        sendFadeOutMsg();
    }

    /**
     * Formats the clock as hour:minute, with the minutes zero-padded and the hour left as is. For
     * example, 9:05 gives "9:05" and 14:30 gives "14:30".
     */
    private void getTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String time = hour + ":";
        if (min >= 10) {
            time += min;
        } else {
            time += "0" + min;
        }
        mTvTime.setText(time);
    }

    /**
     * Runs only when the bars are shown and no bar animation is running. It slides both bars out
     * (mAnimationListener makes them GONE at the end), closes the video list, the definition
     * picker and the speed picker, and marks the controller hidden at once.
     */
    public void hide() {
        if (mIsShowing && !mIsDoingAnimation) {
            mTopOut.setAnimationListener(mAnimationListener);
            mRlytTop.startAnimation(mTopOut);
            mRlytBottom.startAnimation(mBottomOut);
            if (mChkVideoList.isChecked()) {
                mChkVideoList.setChecked(false);
                mRightOut.start();
            }
            mIsShowing = false;
            if (mDefView.getVisibility() == VISIBLE) {
                mDefView.showOrHideDependence(mTvDef);
            }
            hideSelectPlaySpeedView();
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void sendUpdataProgressMsg() {
        startRefreshSeekBar();
    }

    public void hideLoadingView() {
        if (mRlytCenter == null) {
            return;
        }
        mRlytCenter.hideLoadingView();
    }

    public void setTitle(String title) {
        mTvTittle.setText(title);
    }

    public void setPower(int power) {
        mBatteryView.setPower(power);
    }


    /**
     * Reads the duration into mVideoDuration, shows it, and sets the seek bar max in whole
     * seconds. For example, 125400 ms gives 125.4, which truncates to 125. The base class receives
     * the last known duration even when no player is set.
     */
    protected void setTotalTime() {
        if (mPlayer != null) {
            mVideoDuration = mPlayer.getDuration();
            mTvTotalTime.setText(StringUtils.generateTime(mVideoDuration));
            mSbar.setMax((int) (mVideoDuration / 1000f));
        }
        super.setTotalTime(mVideoDuration);
    }

    public void setTipsNoNet() {
        mRlytCenter.showNoNetView();
    }

    /**
     * Hides the centre tips through the handler rather than directly, so any pending
     * HIDE_CENTER_TIPS handling stays on the same queue.
     */
    public void setVideoPlayerInitialized() {
        if (mRlytCenter == null) {
            return;
        }
        signalDelayedHandler.sendEmptyMessage(HIDE_CENTER_TIPS);
    }

    public void setVideoPlayerInitializing() {
        if (mRlytCenter == null) {
            return;
        }
        // Drops any queued HIDE_CENTER_TIPS, so an earlier request cannot hide the loading view
        // that is about to show.
        signalDelayedHandler.removeMessages(HIDE_CENTER_TIPS);

        mRlytCenter.showLoadingView();
        mRlytCenter.setInitializing();
    }

    /**
     * Clears the adjust, download and no-network tips and shows the loading view at 0 percent. A
     * queued HIDE_CENTER_TIPS is removed for the same reason as in setVideoPlayerInitializing.
     */
    public void setTipsLoading() {
        if (mRlytCenter == null) {
            return;
        }
        mRlytCenter.hideAdjustView();
        mRlytCenter.hideDownloadTips();
        mRlytCenter.hideNoNetView();
        signalDelayedHandler.removeMessages(HIDE_CENTER_TIPS);

        mRlytCenter.showLoadingView();
        mRlytCenter.setLoading(0);
    }

    public void setMediaPlayer(VideoView player) {
        mPlayer = player;
    }


    public void showPlayListBtn() {
        toolbarDivider3.setVisibility(VISIBLE);
        mChkVideoList.setVisibility(VISIBLE);
    }

    public void hidePlayListBtn() {
        toolbarDivider3.setVisibility(GONE);
        mChkVideoList.setVisibility(GONE);
    }

    public void showKeyPointsBtn() {
        mKeyPointsTv.setVisibility(VISIBLE);
        toolbarDivider4.setVisibility(VISIBLE);
    }

    public void hideKeyPointsBtn() {
        mKeyPointsTv.setVisibility(GONE);
        toolbarDivider4.setVisibility(GONE);
    }

    public void hideDownloadIcon() {
        mIvDownload.setVisibility(GONE);
    }

    public void hideNextBtn() {
        mIvNext.setVisibility(GONE);
    }

    public void showNextBtn() {
        mIvNext.setVisibility(VISIBLE);
    }

    public void hideLlyModeView() {
        mLlytModeClass.setVisibility(GONE);
    }


    /**
     * A tap on the controller toggles the bars and always reports the click as handled.
     */
    @Override
    public boolean performClick() {
        if (mIsShowing) {
            hide();
        } else {
            show();
        }
        return true;
    }

    /**
     * A double tap toggles playback before the base class handles it.
     */
    @Override
    protected void performDoubleClick() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();

        } else {
            mPlayer.start();
        }
        super.performDoubleClick();
    }

    /**
     * Runs only when the bars are hidden and no bar animation is running. The bars are made
     * VISIBLE before the slide-in starts, the clock is refreshed, the progress refresh starts, and
     * a new auto-hide timer is queued.
     */
    public void show() {
        if (!mIsShowing && !mIsDoingAnimation) {
            mRlytTop.setVisibility(View.VISIBLE);
            mRlytBottom.setVisibility(View.VISIBLE);
            mTopIn.setAnimationListener(mAnimationListener);
            mRlytTop.startAnimation(mTopIn);
            mRlytBottom.startAnimation(mBottomIn);
            mSbar.setEnabled(true);
            getTime();
            mIsShowing = true;

            startRefreshSeekBar();
            sendFadeOutMsg();
        }
    }

    public void updatePausePlay(boolean isPlaying) {
        if (mChkPlay == null) {
            return;
        }
        if (isPlaying) {
            mChkPlay.setImageResource(R.drawable.selector_controller_pause);

        } else {
            mChkPlay.setImageResource(R.drawable.selector_controller_play);
        }
    }

    /**
     * -1 means no forced position. Any other value is shown instead of the player position while
     * playback is paused, and reset() restores -1.
     */
    private long forceShowPosition = -1;

    /**
     * Returns the position in ms that it displayed. It returns 0 without touching the UI when
     * there is no player or the user is dragging. The total time and seek bar max are refreshed on
     * every call.
     */
    public long updateSeekBarProgress() {
        if (mPlayer == null || mIsSbarDragging) {
            return 0;
        }
        long position;
        if (mPlayer.isPlaying()) {
            position = mPlayer.getCurrentPosition();
        } else {
            if (forceShowPosition == -1) {
                position = mPlayer.getCurrentPosition();

            } else {
                position = forceShowPosition;
            }
        }
        if (mSbar != null) {
            setSeekBarProgress(position);
        }

        mTvCurrentTime.setText(StringUtils.generateTime(position));
        setTotalTime();
        return position;
    }

    public void setForceShowPosition(long forceShowPosition) {
        this.forceShowPosition = forceShowPosition;
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        mInstantSeeking = seekWhenDragging;
    }

    /**
     * Shows or hides the speed toggle. Hiding also closes the speed picker if it is open.
     */
    public void setChangePlaySpeedAvailable(boolean availableChangePlaySpeed) {
        if (revise_play_speed != null) {

            if (availableChangePlaySpeed) {
                showRevisePlaySpeedButton();
            } else {
                hideRevisePlaySpeedButton();
            }
        }
    }

    private void hideRevisePlaySpeedButton() {
        revise_play_speed.setVisibility(GONE);
        hideSelectPlaySpeedView();
    }

    private void showRevisePlaySpeedButton() {
        revise_play_speed.setVisibility(VISIBLE);
        revise_play_speed.setSelected(false);
    }

    /**
     * The toggle's selected state records whether the picker is open. Each tap flips it and
     * restarts the auto-hide timer.
     */
    private View.OnClickListener selectPlayPeedClick = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            sendFadeOutMsg();
            if (revise_play_speed.isSelected()) {
                hideSelectPlaySpeedView();
            } else {
                showSelectPlaySpeedView();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    private View.OnClickListener playSpeedSelectListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The previous button is cleared before the new one is selected, and currentRateButton
            // then points to the tapped button.
            currentRateButton.setSelected(false);
            v.setSelected(true);
            currentRateButton = (Button) v;
            // Falls back to 1.0 when the tapped id matches none of the six buttons.
            float rateFloat = rateSelect[1];
            String ratetext = rateSelectText[1];
            int i = v.getId();
            if (i == R.id.play_speed_1) {
                rateFloat = rateSelect[0];
                ratetext = rateSelectText[0];
            } else if (i == R.id.play_speed_2) {
                rateFloat = rateSelect[1];
                ratetext = rateSelectText[1];
            } else if (i == R.id.play_speed_3) {
                rateFloat = rateSelect[2];
                ratetext = rateSelectText[2];
            } else if (i == R.id.play_speed_4) {
                rateFloat = rateSelect[3];
                ratetext = rateSelectText[3];
            } else if (i == R.id.play_speed_5) {
                rateFloat = rateSelect[4];
                ratetext = rateSelectText[4];
            } else if (i == R.id.play_speed_6) {
                rateFloat = rateSelect[5];
                ratetext = rateSelectText[5];
            }
            mPlayer.changePlaySpeed(rateFloat);

            revise_play_speed.setText(ratetext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * The picker takes the seek bar's place. INVISIBLE keeps the seek bar's layout space, so the
     * bottom bar does not shift.
     */
    private void showSelectPlaySpeedView() {
        revise_play_speed.setSelected(true);
        play_speed_view.setVisibility(VISIBLE);
        space_line.setVisibility(VISIBLE);
        mSbar.setVisibility(INVISIBLE);

    }

    private void hideSelectPlaySpeedView() {

        revise_play_speed.setSelected(false);
        play_speed_view.setVisibility(GONE);
        space_line.setVisibility(GONE);
        mSbar.setVisibility(VISIBLE);
    }


    /**
     * Passes the chosen definition code to the outside listener, then relabels the button. Nothing
     * happens when no listener is set.
     */
    private DefinitionView.OnDefinitionClickListener definitionClickListener = new DefinitionView.OnDefinitionClickListener() {
        @Override
        public void onDefClick(int definiton) {
            if (mMCOnClickListener == null) {
                return;
            }
            mMCOnClickListener.onDefinitionChanged(definiton);
            setDefBtnText(definiton);
        }


    };

    /**
     * Implemented outside this class. judeShowParagraphHomework is called on every progress tick,
     * about once per second, even while the bars are hidden. onClickAskQuestion is called after
     * playback has been paused.
     */
    public interface ParagraphHomeworkListener {

        void onClickParhgraphHomework(Paragraph paragraph);

        void judeShowParagraphHomework();

        void onClickAskQuestion();

    }


    /**
     * All three definition names empty means there is no choice, so the button is disabled and
     * removed. Otherwise the picker gets the names and the current index, and the button shows the
     * current label.
     */
    public void setDefinitionData(String definition0, String definition1, String definition2, int current) {
        if (TextUtils.isEmpty(definition0) && TextUtils.isEmpty(definition1) && TextUtils.isEmpty(definition2)) {
            mTvDef.setEnabled(false);
            mTvDef.setVisibility(GONE);

        } else {
            mTvDef.setVisibility(VISIBLE);
            mTvDef.setEnabled(true);
            mDefView.setData(definition0, definition1, definition2, current);
            setDefBtnText(current);
        }
    }

    /**
     * Codes 1, 2 and 3 map to the three definition label strings. Any other code leaves the
     * current text unchanged.
     */
    private void setDefBtnText(int current) {
        switch (current) {
            case 1:
                mTvDef.setText(getContext().getString(R.string.definition_ultra_clear));
                break;
            case 2:
                mTvDef.setText(getContext().getString(R.string.definition_high));
                break;
            case 3:
                mTvDef.setText(getContext().getString(R.string.definition_standard));
                break;
            default:
                break;
        }
    }

    public void setMCOnClickListener(OnClickListener mCOnClickListener) {
        mMCOnClickListener = mCOnClickListener;
    }

    /**
     * Outside callbacks for toolbar actions. onDownloadClick must return one of the DOWNLOAD_
     * status codes, and onUploadByIntervalHandler is called each interval by the
     * DUPLICATE_UPLOAD_VIDEO_LOG message.
     */
    public interface OnClickListener {
        void onBackClick(View view);


        int onDownloadClick(View view);


        void onNextClick(View view);


        void onClickFeedback();



        int onAskQuestionClick(View view);

        void onBuyClick(View view);

        void onUploadByIntervalHandler();


        void onDefinitionChanged(int definition);



        void onVideoOrTextClick(View view, boolean toWatchTxt);


        void onKeyPointsBtnClick(View view);

    }


    /**
     * Runs the timed actions on the handler's thread, keyed by msg.what. SHOW_PROGRESS and
     * DUPLICATE_UPLOAD_VIDEO_LOG reschedule themselves. The others are one-shot dismissals or
     * hides.
     */
    private class SignalDelayedHandler extends SignalHandler<MediaController> {
        public SignalDelayedHandler(MediaController owner) {
            super(owner);
        }

        @Override
        protected void handleMessage(MediaController owner, Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    // After onDestroy the refresh loop ends here, because no next message is
                    // queued.
                    if (destroyed) {
                        return;
                    }
                    if (paragraphHomeworkListener != null) {
                        paragraphHomeworkListener.judeShowParagraphHomework();
                    }
                    // 100 stands in for the position while the bars are hidden. The next delay is
                    // 1000 minus the ms past the last whole second, clamped to 800 to 1000. For
                    // example, pos 2350 gives 650, raised to 800. Pos 2100 gives 900, and the
                    // default 100 also gives 900.
                    long pos = 100;
                    if (mIsShowing && !mIsSbarDragging) {
                        pos = updateSeekBarProgress();
                    }
                    // Schedule the next refresh close to the next whole second of playback
                    sendSignalMessageDelayed(obtainMessage(SHOW_PROGRESS), Math.min(Math.max(800, 1000 - pos % 1000), 1000));
                    break;
                case HIDE_CENTER_TIPS:
                    if (mRlytCenter == null) {
                        return;
                    }
                    if (mRlytCenter.isShowing()) {
                        mRlytCenter.hideLoadingView();
                        mRlytCenter.hideDownloadTips();
                        mRlytCenter.hideAdjustView();
                    }
                    break;
                case DUPLICATE_UPLOAD_VIDEO_LOG:
                    if (mMCOnClickListener == null) {
                        return;
                    }
                    // The five-minute chain continues only while the network is connected. After
                    // one disconnected tick it stops until startUploadVideoHandler queues it
                    // again.
                    if (NetworkUtils2.isNetworkConnected(mContext)) {
                        mMCOnClickListener.onUploadByIntervalHandler();
                        signalDelayedHandler.sendSignalMessageDelayed(signalDelayedHandler.obtainMessage(DUPLICATE_UPLOAD_VIDEO_LOG), DUPLICATE_UPLOAD_TIME_INTERVAL);
                    }
                    break;
                case DISMISS_HOMEWORK_TIPS_WINDOW:
                    dismissHomeworkTipsView();
                    break;
                case Dismiss_SeekBar_Window:
                    dismissSeekBarWindow();
                    break;
                case DISMISS_VIDEO_PAUSE_TIPS_VIEW:
                    dismissVideoPauseTipsView();
                    break;


            }
        }
    }

    /**
     * Converts the volume to a percentage of the maximum and shows it in the popup with a mute or
     * speaker icon. For example, 7 of a maximum of 15 gives round(46.67) = 47. Only an exact 0
     * selects the silence icon.
     */
    @Override
    protected void onVolumeChanged(float volumeRatio) {
        if (mRlytCenter == null) {
            return;
        }
        int progress = Math.round(volumeRatio / VolumeManager.getInstance(mContext).getMaxVolume() * 100f);

        if (progress == 0) {
            seekBarWindow.setIcon(R.drawable.icon_silence);
        } else {
            seekBarWindow.setIcon(R.drawable.icon_voice);
        }

        seekBarWindow.setTitle("音量");
        seekBarWindow.setProgress(progress);
        showSeekBarWindow();
    }

    /**
     * Clamps the gesture target to [0, duration]. For example, with a duration of 60000, 65000
     * becomes 60000 and -300 becomes 0. The adjust tip always updates. Only when isAdjusting is
     * true does it also move the bar, seek and schedule the tip's removal.
     */
    @Override
    protected void onProgressChanged(long newProgress, boolean isAdjusting) {
        if (mPlayer == null) {
            return;
        }
        long duration = mPlayer.getDuration();
        newProgress = newProgress > duration ? duration : newProgress;
        newProgress = newProgress < 0 ? 0 : newProgress;
        if (mRlytCenter == null) {
            return;
        }
        mRlytCenter.showAdjustView();
        mRlytCenter.adjustProgress(newProgress, mPlayer.getDuration());
        if (isAdjusting) {
            setSeekBarProgress(newProgress);
            seekTo(newProgress);
            onChangeCompleted();
        }
    }

    @Override
    protected void onChangeCompleted() {
        // The centre tips hide 500 ms after a gesture ends, so the final value stays visible
        // briefly.
        signalDelayedHandler.sendEmptyMessageDelayed(HIDE_CENTER_TIPS, 500);
    }

    @Override
    protected void onBrightnessChanged(float brightness) {
        if (mRlytCenter == null) {
            return;
        }
        // Maps a 0 to 255 brightness to a percentage. For example, 128 gives 128 / 255 * 100 =
        // 50.2, which rounds to 50.
        int progress = Math.round(Math.round(brightness / 255f * 100f));

        seekBarWindow.setIcon(R.drawable.icon_bright);
        seekBarWindow.setTitle("亮度");
        seekBarWindow.setProgress(progress);
        showSeekBarWindow();
    }

    @Override
    protected long getCurrentProgress() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    @Override
    protected void seekTo(long i) {
        if (mPlayer != null) {
            mPlayer.seekTo(i);
        }
    }

    /**
     * Refreshes the duration and zeroes the bar for the new video. The progress loop starts only
     * if the video is playing and the bars are shown. The speed label returns to "1.0X".
     */
    @Override
    public void onPrepared(IVideoPlayer player) {
        setTotalTime();
        mSbar.setProgress(0);
        updatePausePlay(player.isPlaying());
        if (player.isPlaying()) {
            if (mIsShowing) {
                startRefreshSeekBar();
            }
        }
        if (revise_play_speed != null) {
            revise_play_speed.setText("1.0X");
        }
    }

    @Override
    public void onBufferingUpdate(IVideoPlayer player, int percent) {
        if (mRlytCenter == null) {
            return;
        }
        mRlytCenter.setLoading(percent);
    }

    @Override
    public void onBufferStart() {
        setTipsLoading();
    }

    /**
     * When buffering ends, the loading view is hidden and the progress refresh is posted again.
     */
    @Override
    public void onBufferEnd() {
        if (mRlytCenter == null) {
            return;
        }
        mRlytCenter.hideLoadingView();
        startRefreshSeekBar();
    }

    /**
     * Converts ms to the bar's one-second units, and only while the bars are shown. The cast
     * applies before the division, so 65400 ms becomes 65.
     */
    private void setSeekBarProgress(long progress) {
        if (mIsShowing) {
            mSbar.setProgress((int) progress / 1000);
        }
    }

    public void setTipsNoNetListener(ControllerTipsView.OnNoNetClickListener listener) {
        mRlytCenter.setOnNetDisconnectListener(listener);
    }

    /**
     * Moves the thumb to the end of the bar.
     */
    public void adjustProgress() {
        if (mSbar != null) {
            mSbar.setProgress(mSbar.getMax());
        }
    }

    public FrameLayout getVideoTipsView() {
        return video_tips_view;
    }

    public void hideWatchDocView() {
        mTvWatchDocu.setVisibility(GONE);
        toolbarDivider2.setVisibility(GONE);
    }

    public void showWatchDocView() {
        mTvWatchDocu.setVisibility(VISIBLE);
        toolbarDivider2.setVisibility(VISIBLE);

    }

    public void showQuestionBtn() {
        toolbarDivider1.setVisibility(VISIBLE);
        mAskQuestionBtn.setVisibility(VISIBLE);
    }

    public void hideQuestionBtn() {
        toolbarDivider1.setVisibility(GONE);
        mAskQuestionBtn.setVisibility(GONE);
    }

    /**
     * Places one marker per paragraph along the screen width, in proportion to its point, which is
     * used as seconds against a millisecond duration. For example, a width of 1080, point 30 and
     * duration 120000 give 1080 * 30000 / 120000 = 270 px, less half the marker size. A duration
     * of 0 or less returns early, which also avoids dividing by zero. Old markers are cleared
     * first.
     */
    public void showParagraphHomeworkPoints(List<Paragraph> paragraphs, final long duration) {

        if (duration <= 0) {
            return;
        }

        int homeworkPointWidth = getResources().getDimensionPixelSize(R.dimen.homework_point_view_height);

        homework_point_view.removeAllViews();

        for (int i = 0; i < paragraphs.size(); i++) {
            final Paragraph paragraph = paragraphs.get(i);
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_homework_point_view, null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Inflating with a null parent leaves the view without layout params, so they are
            // created here from the marker dimensions.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.homework_point_view_width), getResources().getDimensionPixelSize(R.dimen.homework_point_view_height));
            }
            layoutParams.leftMargin = (int) ((float) (screenWidth * paragraph.point * 1000L) / duration - homeworkPointWidth / 2);
            view.setLayoutParams(layoutParams);

            final ImageView image = (ImageView) view.findViewById(R.id.image);
            homework_point_view.addView(view);
            // The Paragraph rides on the marker's tag. A tap copies it onto the tips popup's
            // content view, where onHomeWorkPointsClickListener reads it back.
            view.setTag(paragraph);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Paragraph paragraph = (Paragraph) v.getTag();
                    homeworkTipsWindow.getContentView().setTag(paragraph);
                    showHomeworkTipsView(image);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }
    }

    /**
     * Centres the tips popup horizontally over the view and places it 12dp above it. For example,
     * a left edge of 260, a view 20 wide and a popup 200 wide give x = 260 - (100 - 10) = 170. The
     * popup auto-dismisses after 2000 ms.
     */
    public void showHomeworkTipsView(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int totalWidth = rect.right - rect.left;

        homeworkTipsWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, rect.left - (homeworkTipsWindow.getWidth() / 2 - totalWidth / 2), rect.top - (homeworkTipsWindow.getHeight() + DensityUtils.dip2px(getContext(), 12.0F)));
        signalDelayedHandler.sendSignalMessageDelayed(signalDelayedHandler.obtainMessage(DISMISS_HOMEWORK_TIPS_WINDOW), 2000);
    }

    public void clearParagrapHomeworPoints() {
        homework_point_view.removeAllViews();
    }

    public void dismissHomeworkTipsView() {
        if (getWindowToken() != null)
            homeworkTipsWindow.dismiss();
    }

    private VideoPauseTipsViewEvent mVideoPauseTipsViewEvent;

    public void setVideoPauseTipsViewEvent(VideoPauseTipsViewEvent videoPauseTipsViewEvent) {
        this.mVideoPauseTipsViewEvent = videoPauseTipsViewEvent;
    }

    /**
     * The three show methods differ only in the type they set, 1, 3 or 2. The type picks the
     * VideoPauseTipsViewEvent callback when the window is dismissed.
     */
    public void showEnterVideoTipsView(String tips, String tryLearnTiips) {
        mVideoPauseTipsWindow.setType(1);
        mVideoPauseTipsWindow.setTipsText(tips);
        mVideoPauseTipsWindow.setEnterTipsText(tryLearnTiips);
        showVideoPauseView();
    }

    public void showNextVideoTipsView(String tips, String tryLearnTiips) {
        mVideoPauseTipsWindow.setType(3);
        mVideoPauseTipsWindow.setTipsText(tips);
        mVideoPauseTipsWindow.setEnterTipsText(tryLearnTiips);
        showVideoPauseView();
    }

    public void showEnterHomeworkTipsView(String tips, String tryLearnTiips) {
        mVideoPauseTipsWindow.setType(2);
        mVideoPauseTipsWindow.setTipsText(tips);
        mVideoPauseTipsWindow.setEnterTipsText(tryLearnTiips);
        showVideoPauseView();
    }


    /**
     * Shown only while the controller is attached to a window, and dismissed by the handler 2000
     * ms later.
     */
    private void showVideoPauseView() {
        if (getWindowToken() != null) {
            mVideoPauseTipsWindow.show(mRootView, 0);
            signalDelayedHandler.sendSignalMessageDelayed(signalDelayedHandler.obtainMessage(DISMISS_VIDEO_PAUSE_TIPS_VIEW), 2000);
        }
    }


    public void dismissVideoPauseTipsView() {

        mVideoPauseTipsWindow.dismiss();
    }


    public interface VideoPauseTipsViewEvent {

        void onEnterVideoTipsViewDismiss();

        void onEnterHomeworkTipsviewDismiss();

        void onNextVideoTipsViewDismiss();


    }

    public void setLectureCallback(LectureCallback lectureCallback) {
        this.lectureCallback = lectureCallback;
    }

    private LectureCallback lectureCallback = null;

    public interface LectureCallback {
        void onLoadLecture();

        String getLectureContent();

    }

    /**
     * Reads back the Paragraph stored on the popup by the marker tap, passes it on, then closes
     * the popup.
     */
    private View.OnClickListener onHomeWorkPointsClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Paragraph paragraph = (Paragraph) (homeworkTipsWindow.getContentView().getTag());
            if (paragraphHomeworkListener != null) {
                paragraphHomeworkListener.onClickParhgraphHomework(paragraph);
            }
            dismissHomeworkTipsView();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Starts the five-minute upload chain only if none is already queued and the network is
     * connected, so repeated calls do not create parallel chains.
     */
    public void startUploadVideoHandler() {
        if (signalDelayedHandler == null) {
            return;
        }
        if (!signalDelayedHandler.hasMessages(DUPLICATE_UPLOAD_VIDEO_LOG) && NetworkUtils2.isNetworkConnected(mContext)) {
            signalDelayedHandler.sendSignalMessageDelayed(signalDelayedHandler.obtainMessage(DUPLICATE_UPLOAD_VIDEO_LOG), DUPLICATE_UPLOAD_TIME_INTERVAL);
        }
    }



    public void setLecture(String rawContent, String htmlContent) {
        if (mLectureView == null) {
            return;
        }
        mLectureView.setContentHtml(rawContent, htmlContent);
    }


    public void setLecture(String htmlContent) {
        if (mLectureView == null) {
            return;
        }
        mLectureView.setContentHtml(htmlContent);

    }


    /**
     * Returns the controller to its state for a new video. It hides the bars, shows the play icon,
     * zeroes the bar, clears the forced position and the lecture, and moves the speed selection
     * back to 1.0X with the picker closed.
     */
    public void reset() {
        hide();
        updatePausePlay(false);
        mSbar.setProgress(0);
        forceShowPosition = -1;
        setLecture("");
        currentRateButton.setSelected(false);
        revise_play_speed.setSelected(false);
        revise_play_speed.setText("1.0X");
        currentRateButton = play_speed_2;
        currentRateButton.setSelected(true);
    }


    public ListView getLv() {
        return mLvVideoList;
    }

    private boolean destroyed = false;


    /**
     * The destroyed flag stops the progress loop, and every pending handler message is dropped, so
     * no timed callback reaches views after teardown. The lecture view's web view is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        signalDelayedHandler.removeCallbacksAndMessages(null);
        if (mLectureView != null) {
            mLectureView.destroyWebView();
        }
    }

    public ControllerTipsView getTipsView() {
        return mRlytCenter;
    }



    /**
     * Integer division drops the remainder. For example, 125400 ms gives 125 seconds.
     */
    public long getCurrentVideoSecondsLength() {

        return mVideoDuration / 1000;
    }


}
