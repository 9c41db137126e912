/*
 * Overlay controller for a SpecialVideoView that inflates its own layout, routes every tap through
 * one onClick dispatcher, and either drives the video view directly (play/pause, seek, playback
 * rate) or forwards the event to the portrait or share listener. A ControllerHandler runs timed
 * work by message code: code 2 loops to refresh the seek bar and time labels, 1 auto-hides the
 * controls, 0 closes the volume/brightness window, and 6 and 7 close the speed and multi-select
 * popups. The flags controllerVisible, isTrackingTouch and isDestroyed are shared between the
 * click paths, the seek bar listener and that loop. setVideoView must be called before play, seek
 * or popup actions, since those paths dereference videoView.
 */
package com.zaltenex.newclass.mall.specialgoodslist.specialvideoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.zaltenex.newclass.cloudschool.weight.CSVideoPlaySpeedView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.caidao.BaseMediaController;
import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.caidao.VolumeManager;
import io.vov.vitamio.utils.SignalHandler;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.SeekBarWindow;

/**
 * Holds the visibility state of the control layers: resetControls puts up the pre-play overlay,
 * and hide and show then switch between hidden and bottom-bar-visible. Single taps toggle these
 * states; double taps toggle playback.
 */
public class SpecialMediaController extends BaseMediaController implements View.OnClickListener {
    private Context context;
    private SpecialVideoView videoView;
    private long duration;
    private View backButton, topLayout, centerLayout, bottomLayout, loadingView, shareView, portraitBackView, standardView, definitionHighView, definitionSuperHighView;
    private TextView multiSelectText, speedText, definitionText, titleText, currentTimeText, totalTimeText;
    private ImageView pauseIcon, tryPlayIcon, menuIcon, toggleScreenIcon, feedbackIcon, downloadIcon, coursePlayIcon, playBgImage;
    private SeekBar seekBar;
    /**
     * controllerVisible starts true, so show() does nothing until hide() has run once; the refresh
     * loop writes the seek bar only while it is true. isTrackingTouch blocks progress updates
     * while the user drags.
     */
    private boolean isTrackingTouch, controllerVisible = true, isDestroyed = false;
    /**
     * When true, each user progress change seeks at once and the music stream is muted during the
     * drag; when false, a single seek is made on release.
     */
    private boolean seekWhileDragging;
    private SeekBarWindow seekBarWindow;
    private ControllerHandler handler;
    private AudioManager audioManager;
    /**
     * These popup views are reassigned from a freshly inflated layout on every
     * showMultiSelectPopup, so they refer to the most recent popup only.
     */
    private View funcLayout, multiSelectLayout, speed08View, speed10View, speed12View, speed13View, speed15View, speed20View, downloadView, feedbackView, selectedSpeedView;
    private PopupWindow multiSelectPopup, definitionPopup, speedPopup;
    private CSVideoPlaySpeedView speedView;
    /**
     * Reused buffer for getLocationOnScreen; index 1 gives the controller's screen y, which is
     * used to place the multi-select popup.
     */
    private int[] location = new int[2];
    private ControllerTipsView tipsView;
    /**
     * -1 is a sentinel meaning no saved position; while paused, any other value is shown instead
     * of the live player position.
     */
    private long savedPosition = -1;
    private OnPortraitEventListener portraitListener;
    private OnShareImageClickListener shareImageListener;
    /**
     * A null or empty URL hides the matching option in the definition popup.
     */
    private String standardUrl, highUrl, superHighUrl;

    public SpecialMediaController(Context context) {
        this(context, null);
    }

    public SpecialMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public interface OnShareImageClickListener {
        void onShareClick();
    }

    public interface OnPortraitEventListener {
        void onToggleScreen();

        void onDownloadClick();

        void onFeedbackClick();

        void onPlayClick();

        void onDefinitionSelected(int position);

        void onBackClick();
    }

    /**
     * Runs delayed UI work on the controller through message codes, so pending work can be
     * replaced by removeMessages or cleared together in onDestroy.
     */
    private static class ControllerHandler extends SignalHandler<SpecialMediaController> {

        public ControllerHandler(SpecialMediaController outer) {
            super(outer);
        }

        @Override
        protected void handleMessage(SpecialMediaController outer, Message msg) {
            switch (msg.what) {
                case 0:
                    outer.dismissSeekBarWindow();
                    break;
                case 1:
                    outer.hide();
                    break;
                case 2:
                    // After onDestroy the refresh loop ends here, because no follow-up message is
                    // posted.
                    if (outer.isDestroyed) break;
                    long pos = outer.controllerVisible && !outer.isTrackingTouch ? outer.updateSeekBarProgress() : 100;
                    // Aims the next tick near the next whole second, clamped to 800 to 1000 ms.
                    // For example, pos 12345 gives 1000 - 345 = 655, which is raised to 800; pos
                    // 12900 gives 900; pos 0 gives 1000.
                    sendSignalMessageDelayed(obtainMessage(2), Math.min(Math.max(800, 1000 - pos % 1000), 1000));
                    break;
                case 6:
                    outer.dismissSpeedPopup();
                    break;
                case 7:
                    outer.dismissMultiSelectPopup();
                    break;
            }
        }

    }

    /**
     * Dismisses only while the controller is attached to a window.
     */
    private void dismissSeekBarWindow() {
        if (getWindowToken() != null) {
            seekBarWindow.dismiss();
        }
    }

    /**
     * Removes any pending hide first, so the controls hide 2 seconds after the most recent call
     * rather than the first.
     */
    private void sendFadeOutMsg() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
    }

    /**
     * The cast applies to time before the division, so milliseconds become whole seconds, e.g.
     * 65432 becomes 65. This matches the seconds-based max set in setTotalTime.
     */
    private void setSeekBarProgress(long time) {
        if (controllerVisible) {
            seekBar.setProgress((int) time / 1000);
        }
    }

    private void showSeekBarWindow() {
        seekBarWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        // Hide 'Seek window' after 1s
        handler.sendSignalMessageDelayed(handler.obtainMessage(0), 1000);
    }

    /**
     * Posts an immediate refresh tick, and the tick reschedules itself in the handler.
     */
    private void startRefreshSeekBar() {
        handler.sendSignalMessage(handler.obtainMessage(2));
    }

    @Override
    protected long getCurrentProgress() {
        return 0;
    }

    @Override
    protected void seekTo(long time) {
    }

    @Override
    protected void onChangeCompleted() {
    }

    /**
     * Treats percent as a 0 to 255 brightness value and turns it into a 0 to 100 percentage; for
     * example, 204 / 255 * 100 = 80.
     */
    @Override
    protected void onBrightnessChanged(float percent) {
        if (tipsView == null) {
            return;
        }
        int progress = Math.round(Math.round(percent / 255 * 100));
        seekBarWindow.setIcon(com.cs.crazyschool.R.drawable.icon_bright);
        seekBarWindow.setTitle("亮度");
        seekBarWindow.setProgress(progress);
        showSeekBarWindow();
    }

    /**
     * Single dispatcher for the controller's views and for the views inside the popups it creates.
     * Every branch falls through to the analytics tracking call at the end, including the early
     * break in the pause branch.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts playback from the pre-play overlay: hides the controls, sets the pause icon,
            // shows the loading view and leaves the actual start to the listener.
            case com.cs.crazyschool.R.id.btn_course_play_icon:
                hide();
                updatePausePlay(true);
                if (coursePlayIcon.getVisibility() == View.VISIBLE) {
                    coursePlayIcon.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.VISIBLE);
                if (portraitListener != null) {
                    portraitListener.onPlayClick();
                }
                break;
            case com.cs.crazyschool.R.id.btn_toggle_screen:
                if (portraitListener != null) {
                    portraitListener.onToggleScreen();
                }
                break;
            case com.cs.crazyschool.R.id.icon_portrait_video_fullscreen_download_img:
            case com.cs.crazyschool.R.id.portrait_video_download_view:
                if (portraitListener != null) {
                    portraitListener.onDownloadClick();
                }
                break;
            case com.cs.crazyschool.R.id.icon_portrait_controller_fullscreen_feedback_img:
            case com.cs.crazyschool.R.id.portrait_video_feedback_view:
                if (portraitListener != null) {
                    portraitListener.onFeedbackClick();
                }
                break;
            // Inside the multi-select popup, swaps the function list for the speed choices and
            // highlights the current rate first.
            case com.cs.crazyschool.R.id.portrait_video_multi_view:
                funcLayout.setVisibility(View.GONE);
                // 展示前判断高亮显示
                highlightSpeed(videoView.getCurrentRate());
                multiSelectLayout.setVisibility(View.VISIBLE);
                break;
            // Each speed option applies its rate and moves the selected state; the six cases
            // differ only in view and rate.
            case com.cs.crazyschool.R.id.portrait_video_multi_select_zero_point_eight_view:
                selectSpeedView(speed08View, 0.8f);

                break;
            case com.cs.crazyschool.R.id.portrait_video_multi_select_one_view:
                selectSpeedView(speed10View, 1.0f);
                break;
            case com.cs.crazyschool.R.id.portrait_video_multi_select_one_point_two_view:
                selectSpeedView(speed12View, 1.2f);
                break;
            case com.cs.crazyschool.R.id.portrait_video_multi_select_one_point_three_view:
                selectSpeedView(speed13View, 1.3f);
                break;
            case com.cs.crazyschool.R.id.portrait_video_multi_select_one_point_five_view:
                selectSpeedView(speed15View, 1.5f);
                break;
            case com.cs.crazyschool.R.id.portrait_video_multi_select_two_view:
                selectSpeedView(speed20View, 2.0f);
                break;
            case com.cs.crazyschool.R.id.icon_portrait_controller_back_img:
                if (portraitListener != null) {
                    portraitListener.onBackClick();
                }
                break;
            case com.cs.crazyschool.R.id.tv_portrait_controller_play_speed_view:
                hide();
                showSpeedPopup();
                break;
            case com.cs.crazyschool.R.id.tv_portrait_controller_definition_view:
                hide();
                showDefinitionPopup();
                break;

            // Definition choices are reported as indices: standard is 3, high is 2 and super high
            // is 1. The popup is dismissed only when a listener is set.
            case com.cs.crazyschool.R.id.pop_cs_video_definition_standard_view:
                if (portraitListener != null) {
                    portraitListener.onDefinitionSelected(3);
                    if (definitionPopup != null) {
                        definitionPopup.dismiss();
                    }
                }
                break;
            case com.cs.crazyschool.R.id.pop_cs_video_definition_high_view:
                if (portraitListener != null) {
                    portraitListener.onDefinitionSelected(2);
                    if (definitionPopup != null) {
                        definitionPopup.dismiss();
                    }
                }
                break;
            case com.cs.crazyschool.R.id.pop_cs_video_definition_super_high_view:
                if (portraitListener != null) {
                    portraitListener.onDefinitionSelected(1);
                    if (definitionPopup != null) {
                        definitionPopup.dismiss();
                    }
                }
                break;
            // Has the same start path as the course play icon, but leaves the course play icon's
            // visibility unchanged.
            case com.cs.crazyschool.R.id.icon_try_play:
            case com.cs.crazyschool.R.id.icon_play_bg_img:
                hide();
                updatePausePlay(true);
                loadingView.setVisibility(View.VISIBLE);
                if (portraitListener != null) {
                    portraitListener.onPlayClick();
                }
                break;

            case com.cs.crazyschool.R.id.icon_portrait_video_menu_img:
                showMultiSelectPopup();
                break;

            // While the centre overlay is showing, the first tap hands the start to the listener
            // instead of toggling the video view; the break leaves the switch so tracking still
            // runs.
            case com.cs.crazyschool.R.id.icon_portrait_pause_btn:
                if (centerLayout.getVisibility() == View.VISIBLE && portraitListener != null) {
                    hide();
                    loadingView.setVisibility(View.VISIBLE);
                    updatePausePlay(true);
                    portraitListener.onPlayClick();
                    break;
                }
                // Sets the icon to the new state before changing playback: a playing video shows
                // the pause drawable.
                if (videoView.isPlaying()) {
                    updatePausePlay(false);
                    videoView.pause();
                } else {
                    updatePausePlay(true);
                    videoView.start();
                }
                break;

            case com.cs.crazyschool.R.id.icon_portrait_controller_share:
                if (shareImageListener != null) {
                    shareImageListener.onShareClick();
                }
                break;

            case com.cs.crazyschool.R.id.icon_controller_back_img:
                if (portraitListener != null) {
                    portraitListener.onBackClick();
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Releases the player, then sets isDestroyed so that a refresh tick already being handled
     * posts no successor, and clears every queued handler message.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.releasePlayer();
        }

        isDestroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onVolumeChanged(float volume) {
        if (tipsView == null) {
            return;
        }

        // Scales against VolumeManager's maximum; for example, volume 7 of a maximum of 15 gives
        // 46.67, which rounds to 47. Zero switches to the silence icon.
        int percent = Math.round(volume / VolumeManager
                .getInstance(context).getMaxVolume() * 100);
        if (percent == 0) {
            seekBarWindow.setIcon(com.cs.crazyschool.R.drawable.icon_silence);
        } else {
            seekBarWindow.setIcon(com.cs.crazyschool.R.drawable.icon_voice);
        }
        seekBarWindow.setTitle("音量");
        seekBarWindow.setProgress(percent);
        showSeekBarWindow();
    }

    /**
     * A single tap on the controller toggles the control layers before the normal click handling
     * runs.
     */
    @Override
    public boolean performClick() {
        if (controllerVisible) {
            hide();
        } else {
            show();
        }
        return super.performClick();
    }

    /**
     * A double tap toggles playback with the same icon-then-action order as the pause button.
     */
    @Override
    protected void performDoubleClick() {
        if (videoView.isPlaying()) {
            updatePausePlay(false);
            videoView.pause();
        } else {
            updatePausePlay(true);
            videoView.start();
        }
        super.performDoubleClick();
    }

    /**
     * Writes a flag inherited from BaseMediaController.
     */
    public void setIsNeedChangeVolumeOrBright(boolean isNeedChangeVolumeOrBright) {
        this.isNeedChangeVolumeOrBright = isNeedChangeVolumeOrBright;
    }

    /**
     * Idempotent. Top and bottom become INVISIBLE so they keep their layout space, while the
     * centre overlay and course play icon are removed with GONE.
     */
    public void hide() {
        if (controllerVisible) {
            controllerVisible = false;
            topLayout.setVisibility(View.INVISIBLE);
            centerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.INVISIBLE);
            coursePlayIcon.setVisibility(View.GONE);
            portraitBackView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the pre-play look with the course play icon and centre overlay visible. It sets
     * controllerVisible to true, so the next tap hides them.
     */
    public void resetControls() {
        controllerVisible = true;
        topLayout.setVisibility(View.INVISIBLE);
        tryPlayIcon.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.INVISIBLE);
        coursePlayIcon.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.GONE);
        portraitBackView.setVisibility(View.GONE);

    }

    /**
     * Shows only the bottom bar (the top layout stays INVISIBLE), restarts the refresh loop and
     * arms the 2-second auto-hide. The portrait back view is shown only in landscape.
     */
    public void show() {
        if (!controllerVisible) {
            controllerVisible = true;
            topLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            startRefreshSeekBar();
            sendFadeOutMsg();
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                portraitBackView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing when the pause icon is absent; otherwise the drawable reflects the state passed
     * in, not the player's state.
     */
    public void updatePausePlay(boolean playing) {
        if (pauseIcon == null) {
            return;
        }

        if (playing) {
            pauseIcon.setBackgroundResource(com.cs.crazyschool.R.drawable.selector_controller_pause);
        } else {
            pauseIcon.setBackgroundResource(com.cs.crazyschool.R.drawable.selector_controller_play);
        }
    }

    /**
     * Returns 0 without touching the UI when there is no video view or a drag is in progress; the
     * handler then waits 1000 ms. While paused, a savedPosition other than -1 takes precedence
     * over the player position.
     */
    public long updateSeekBarProgress() {
        long currentTime = 0;
        if (videoView != null && !isTrackingTouch) {
            currentTime = videoView.isPlaying() ? videoView.getCurrentPosition() : savedPosition == -1 ? videoView.getCurrentPosition() : savedPosition;

            if (seekBar != null) {
                setSeekBarProgress(currentTime);
            }

            currentTimeText.setText(StringUtils.generateTime(currentTime));
            setTotalTime();
        }
        return currentTime;
    }

    @Override
    protected void onProgressChanged(long newPosition, boolean fromUser) {
    }

    /**
     * Reads the duration on every refresh so the total label and seek bar max follow the player;
     * for example, 90500 ms gives max 90. Without a video view, the last stored duration is still
     * passed to the base class.
     */
    protected void setTotalTime() {
        if (videoView != null) {
            duration = videoView.getDuration();
            totalTimeText.setText(StringUtils.generateTime(duration));
            seekBar.setMax((int) (duration / 1000f));
        }
        super.setTotalTime(duration);
    }

    public void setOnPortraitEventListener(OnPortraitEventListener listener) {
        portraitListener = listener;
    }

    public void setOnShareImageClickListener(OnShareImageClickListener listener) {
        shareImageListener = listener;
    }

    /**
     * Loads the cover image with Glide, centre-cropped into the play background view.
     */
    public void setPlayBgImgByUrl(String url) {
        DrawableRequestBuilder requestBuilder = Glide.with(getContext()).load(url);
        requestBuilder.centerCrop();
        requestBuilder.into(playBgImage);
    }

    public void setPlayDefText(String definitionText) {
        this.definitionText.setText(definitionText);
    }

    /**
     * The share icon and portrait back view are shown or removed together.
     */
    public void setShareUrlImageVisibleState(boolean fly) {
        if (fly) {
            shareView.setVisibility(View.VISIBLE);
            portraitBackView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
            portraitBackView.setVisibility(View.GONE);
        }
    }

    public void setVideoView(SpecialVideoView videoView) {
        this.videoView = videoView;
    }

    public void setVideoViewTitle(String videoViewTitle) {
        titleText.setText(videoViewTitle);
    }

    /**
     * Loading state lives in the tips view, which is shown or hidden together with its loading
     * indicator.
     */
    public void hideLoading() {
        tipsView.setVisibility(View.GONE);
        tipsView.hideLoadingView();
    }

    public void showLoading() {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.showLoadingView();
    }

    private void dismissSpeedPopup() {
        if (speedPopup != null) {
            speedPopup.dismiss();
        }
    }

    /**
     * Each definition option is shown only when its URL is non-empty; null counts as empty for
     * TextUtils.isEmpty.
     */
    private void updateDefinitionVisibility() {
        if (TextUtils.isEmpty(standardUrl)) {
            standardView.setVisibility(View.GONE);
        } else {
            standardView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(highUrl)) {
            definitionHighView.setVisibility(View.GONE);
        } else {
            definitionHighView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(superHighUrl)) {
            definitionSuperHighView.setVisibility(View.GONE);
        } else {
            definitionSuperHighView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the constructor. It inflates the layout into this view, binds the child views,
     * registers this as the click listener, and creates the handler and seek window that later
     * methods rely on.
     */
    public void initViews() {
        LayoutInflater.from(context).inflate(com.cs.crazyschool.R.layout.widget_portrait_media_controller,
                this, true);

        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        backButton = findViewById(com.cs.crazyschool.R.id.icon_controller_back_img);
        topLayout = findViewById(com.cs.crazyschool.R.id.rlyt_controller_top);
        centerLayout = findViewById(com.cs.crazyschool.R.id.rlyt_controller_center);
        bottomLayout = findViewById(com.cs.crazyschool.R.id.rlyt_controller_bottom);
        pauseIcon = (ImageView) findViewById(com.cs.crazyschool.R.id.icon_portrait_pause_btn);
        seekBar = (SeekBar) findViewById(com.cs.crazyschool.R.id.sbar_portrait_controller);
        tryPlayIcon = (ImageView) findViewById(com.cs.crazyschool.R.id.icon_try_play);
        playBgImage = (ImageView) findViewById(com.cs.crazyschool.R.id.icon_play_bg_img);
        menuIcon = (ImageView) findViewById(com.cs.crazyschool.R.id.icon_portrait_video_menu_img);
        toggleScreenIcon = (ImageView) findViewById(com.cs.crazyschool.R.id.btn_toggle_screen);
        speedText = (TextView) findViewById(com.cs.crazyschool.R.id.tv_portrait_controller_play_speed_view);
        definitionText = (TextView) findViewById(com.cs.crazyschool.R.id.tv_portrait_controller_definition_view);
        feedbackIcon = (ImageView) findViewById(com.cs.crazyschool.R.id.icon_portrait_controller_fullscreen_feedback_img);
        downloadIcon = (ImageView) findViewById(com.cs.crazyschool.R.id.icon_portrait_video_fullscreen_download_img);
        titleText = (TextView) findViewById(com.cs.crazyschool.R.id.icon_portrait_vidoe_title_view);
        loadingView = findViewById(com.cs.crazyschool.R.id.bg_cs_video_loading_img);
        tipsView = (ControllerTipsView) findViewById(com.cs.crazyschool.R.id.rlyt_portrait_controller_tips_view);
        currentTimeText = (TextView) findViewById(com.cs.crazyschool.R.id.tv_portrait_controller_current_time);
        totalTimeText = (TextView) findViewById(com.cs.crazyschool.R.id.tv_portrait_controller_total_time);
        shareView = findViewById(com.cs.crazyschool.R.id.icon_portrait_controller_share);
        portraitBackView = findViewById(com.cs.crazyschool.R.id.icon_portrait_controller_back_img);
        coursePlayIcon = (ImageView) findViewById(com.cs.crazyschool.R.id.btn_course_play_icon);
        backButton.setOnClickListener(this);
        pauseIcon.setOnClickListener(this);
        speedText.setOnClickListener(this);
        tryPlayIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        toggleScreenIcon.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        feedbackIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        playBgImage.setOnClickListener(this);
        shareView.setOnClickListener(this);
        portraitBackView.setOnClickListener(this);
        coursePlayIcon.setOnClickListener(this);
        handler = new ControllerHandler(this);
        seekBarWindow = new SeekBarWindow(context);

        // Converts seek bar seconds back to milliseconds in proportion to duration, either live
        // during a drag or once on release, depending on seekWhileDragging.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic updates from the refresh loop also fire this callback and must not
                // trigger seeks.
                if (!fromUser)
                    return;

                if (seekWhileDragging && videoView != null) {
                    // Maps progress to a time proportionally; for example, duration 120000, max
                    // 120 and progress 30 give 120000 * 0.25 = 30000 ms.
                    videoView.seekTo((long) (duration * (progress * 1.0 / seekBar.getMax())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;

                if (seekWhileDragging) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once to the released position and resumes playback if the video was
                // paused, updating the icon to match.
                if (!seekWhileDragging && videoView != null) {
                    videoView.seekTo((long) (duration * (seekBar.getProgress() * 1.0 / seekBar
                            .getMax())));
                    if (videoView != null && !videoView.isPlaying()) {
                        videoView.start();
                        updatePausePlay(true);
                    }
                }
                // Clearing the flag before restarting the loop lets the next tick write progress
                // again; the fade-out is re-armed so the controls hide 2 seconds after release.
                isTrackingTouch = false;
                startRefreshSeekBar();
                sendFadeOutMsg();

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Compares the rate with exact float literals, so any other rate falls back to highlighting
     * 1.0. It relies on the speed views from the latest multi-select popup.
     */
    private void highlightSpeed(float rate) {
        if (rate == 0.8f) {
            selectedSpeedView = speed08View;
        } else if (rate == 1.0f) {
            selectedSpeedView = speed10View;
        } else if (rate == 1.2f) {
            selectedSpeedView = speed12View;
        } else if (rate == 1.3f) {
            selectedSpeedView = speed13View;
        } else if (rate == 1.5f) {
            selectedSpeedView = speed15View;
        } else if (rate == 2.0f) {
            selectedSpeedView = speed20View;
        } else {
            selectedSpeedView = speed10View;
        }
        selectedSpeedView.setSelected(true);
    }

    /**
     * Re-arms the 2-second dismissal (code 7) on each pick, so quick successive picks keep the
     * popup open. The selected state moves from the old view to the new one, and the label shows
     * the float's string form, e.g. 1.5f becomes "1.5X" and 2.0f becomes "2.0X".
     */
    private void selectSpeedView(View view, float rate) {
        if (handler.hasMessages(7)) {
            handler.removeMessages(7);
        }
        handler.sendSignalMessageDelayed(handler.obtainMessage(7), 2000);
        if (videoView != null) {
            videoView.setPlaybackRate(rate);
        }
        // 切换速率时操作
        if (selectedSpeedView != null) {
            selectedSpeedView.setSelected(false);
        }
        selectedSpeedView = view;
        selectedSpeedView.setSelected(true);
        speedText.setText(rate+"X");
    }

    private void dismissMultiSelectPopup() {
        // Dismisses only a popup that exists and is currently showing, so a stale code 7 message
        // is harmless.
        if (multiSelectPopup != null && multiSelectPopup.isShowing()) {
            multiSelectPopup.dismiss();
        }
    }

    /**
     * Builds a new popup each time, reassigning the popup view fields. Inflating with this as
     * parent but not attached gives the root proper layout params.
     */
    private void showMultiSelectPopup() {
        View popupView = LayoutInflater.from(context).inflate(com.cs.crazyschool.R.layout.pop_win_portrait_video_layout, this, false);
        funcLayout = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_func_layout);
        multiSelectLayout = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_select_layout);
        multiSelectText = (TextView) popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_view);
        downloadView = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_download_view);
        feedbackView = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_feedback_view);
        speed08View = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_select_zero_point_eight_view);
        speed10View = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_select_one_view);
        speed12View = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_select_one_point_two_view);
        speed13View = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_select_one_point_three_view);
        speed15View = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_select_one_point_five_view);
        speed20View = popupView.findViewById(com.cs.crazyschool.R.id.portrait_video_multi_select_two_view);
        // The label starts with the player's current rate, e.g. 1.0 followed by the fixed text.
        multiSelectText.setText(videoView.getCurrentRate() + "倍数播放");
        speed08View.setOnClickListener(this);
        speed10View.setOnClickListener(this);
        speed12View.setOnClickListener(this);
        speed13View.setOnClickListener(this);
        speed15View.setOnClickListener(this);
        speed20View.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        multiSelectText.setOnClickListener(this);
        multiSelectPopup = new PopupWindow(popupView);
        multiSelectPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the controller's current height and full width; the popup is placed at the
        // controller's own screen y so it covers the controller exactly.
        multiSelectPopup.setHeight(getHeight());
        multiSelectPopup.setBackgroundDrawable(new BitmapDrawable());
        /**
         * popupWindow可以获取焦点
         */
        multiSelectPopup.setOutsideTouchable(true);
        multiSelectPopup.setFocusable(true);
        getLocationOnScreen(location);
        multiSelectPopup.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]);
        // 释放
        handler.sendSignalMessageDelayed(handler.obtainMessage(7), 5000);
    }

    /**
     * Builds a new 150 dp wide, full-height popup at the right edge each time and shows only the
     * definitions that have URLs.
     */
    private void showDefinitionPopup() {
        View popupView = LayoutInflater.from(context).inflate(com.cs.crazyschool.R.layout.pop_win_cs_video_definition_layout, null);
        standardView = popupView.findViewById(com.cs.crazyschool.R.id.pop_cs_video_definition_standard_view);
        definitionHighView = popupView.findViewById(com.cs.crazyschool.R.id.pop_cs_video_definition_high_view);
        definitionSuperHighView = popupView.findViewById(com.cs.crazyschool.R.id.pop_cs_video_definition_super_high_view);
        definitionPopup = new PopupWindow(popupView);
        definitionPopup.setWidth(DensityUtils.dpToPx(context, 150.0F));
        definitionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        definitionPopup.setBackgroundDrawable(new BitmapDrawable());
        /**
         * popupWindow可以获取焦点
         */
        definitionPopup.setOutsideTouchable(true);
        definitionPopup.setFocusable(true);
        definitionPopup.showAtLocation(this, Gravity.RIGHT, 0, 0);
        // 根据清晰度地址显示相应的清晰度选项
        updateDefinitionVisibility();
        standardView.setOnClickListener(this);
        definitionHighView.setOnClickListener(this);
        definitionSuperHighView.setOnClickListener(this);
        // Captures this popup instance, so the delayed dismiss closes it even if the field is
        // later replaced. The runnable is posted on the popup view, not on the handler, so handler
        // clearing does not cancel it.
        final PopupWindow openedPopup = definitionPopup;
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                openedPopup.dismiss();
            }
        }, 2000);

    }

    /**
     * Builds a new 150 dp right-edge popup preset to the current rate. It stays open until a speed
     * is picked, which then schedules its dismissal.
     */
    private void showSpeedPopup() {
        View popupView = LayoutInflater.from(context).inflate(com.cs.crazyschool.R.layout.pop_win_cs_video_speed_layout, null);
        speedView = (CSVideoPlaySpeedView) popupView.findViewById(com.cs.crazyschool.R.id.cs_video_play_speed_view);
        speedPopup = new PopupWindow(popupView);
        speedPopup.setWidth(DensityUtils.dpToPx(context, 150.0F));
        speedPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        speedPopup.setBackgroundDrawable(new BitmapDrawable());
        /**
         * popupWindow可以获取焦点
         */
        speedPopup.setOutsideTouchable(true);
        speedPopup.setFocusable(true);
        speedPopup.showAtLocation(this, Gravity.RIGHT, 0, 0);
        speedView.setInitRateView(videoView.getCurrentRate());
        speedView.setOnCSVideoPlaySpeedClickListener(new CSVideoPlaySpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedSelected(float rate) {
                if (videoView != null) {
                    videoView.setPlaybackRate(rate);
                }
                scheduleSpeedPopupDismiss();
                speedText.setText(rate + "X");
            }
        });
    }

    /**
     * Restarts the close timer on each call, so the popup closes 2 seconds after the last pick;
     * nothing is scheduled if no speed popup has been created.
     */
    private void scheduleSpeedPopupDismiss() {
        if (handler.hasMessages(6)) {
            handler.removeMessages(6);
        }
        if (speedPopup != null) {
            handler.sendSignalMessageDelayed(handler.obtainMessage(6), 2000);
        }
    }
}
