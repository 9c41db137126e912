/*
 * A video controller overlay that inflates its own layout, which holds the video view, and drives
 * that view's playback, seeking, loading tips and control visibility. Touch and gesture callbacks
 * from the base controller lead into show/hide, seeking, and the brightness or volume popup. One
 * MessageHandler schedules all timed work: the auto-hide after four seconds, the roughly
 * once-a-second seek bar refresh, the 1.5-second network speed refresh during buffering, and
 * closing the popup. Shared flags (controlsVisible, animating, tracking, mIsLocked, destroyed)
 * decide what each path may do, and onDestroy stops the handler from acting on later messages.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import base.IBaseVideoView;
import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.caidao.BaseMediaController;
import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.caidao.VolumeManager;
import io.vov.vitamio.utils.AnimationUtils;
import io.vov.vitamio.utils.SignalHandler;
import io.vov.vitamio.widget.SeekBarWindow;

/**
 * 本地 VideoController
 */
public class CommonVideoController extends BaseMediaController {

    /**
     * Counts whole seconds: setTotalTime sets its max to the duration in seconds, and the refresh
     * loop sets progress to the position in seconds.
     */
    protected SeekBar seekBar;

    /**
     * Starts true, so the first click hides the controls rather than showing them.
     */
    protected boolean controlsVisible = true;
    /**
     * Runs every delayed action on the controller and ignores messages once destroyed is set.
     */
    protected MessageHandler handler;
    protected TranslateAnimation topInAnimation;
    protected TranslateAnimation topOutAnimation;

    protected TranslateAnimation bottomInAnimation;
    protected TranslateAnimation bottomOutAnimation;

    private ControllerTipsView tipsView;

    protected View topLayout;//顶部

    protected View contentLayout;//中部

    protected View lockedRightLayout;//右侧锁屏

    protected View bottomLayout;//底部

    protected IBaseVideoView videoView;

    public CommonVideoController(Context context) {
        this(context, null);
    }

    public CommonVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Called from the constructor through initView, so a subclass override runs before that
     * subclass's own field initializers have run.
     */
    protected int getControllerLayoutId() {
        return R.layout.base_common_video_controller_layout;
    }

    /**
     * This class's field initializers, such as animationListener and bufferingListener, run before
     * this constructor body, so both listeners are already set when they are attached here.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getControllerLayoutId(), this, true);
        videoView = (IBaseVideoView) findViewById(R.id.common_surface_videoView);
        topLayout = findViewById(R.id.common_controller_top_layout);
        contentLayout = findViewById(R.id.common_controller_content_layout);
        lockedRightLayout = findViewById(R.id.common_controller_locked_right_layout);
        bottomLayout = findViewById(R.id.common_controller_bottom_layout);
        tipsView = (ControllerTipsView) findViewById(R.id.common_controller_tips_view);
        topInAnimation = AnimationUtils.getTopInAnimation(500);

        float statusBarHeight = context.getResources().getDimension(R.dimen.status_bar_height);
        // The top slide-out uses the status bar height and lasts 1000 ms when that dimension is
        // positive, otherwise 500 ms.
        topOutAnimation = AnimationUtils.getTopOutAnimation(statusBarHeight, statusBarHeight > 0 ? 1000 : 500);
        bottomInAnimation = AnimationUtils.getBottomInAnimation(500);
        bottomOutAnimation = AnimationUtils.getBottomOutAnimation(500);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        topInAnimation.setAnimationListener(animationListener);
        topOutAnimation.setAnimationListener(animationListener);

        this.context = context;

        seekBarWindow = new SeekBarWindow(context);

        handler = new MessageHandler(this);

        videoView.setOnBufferingUpdateListener(bufferingListener);

        // Gives a CommonVideoView a back reference so it can reach this controller.
        if (videoView instanceof CommonVideoView) {
            ((CommonVideoView) videoView).setCommonVideoController(this);
        }
    }

    public IBaseVideoView getCommonVideoView() {
        return videoView;
    }

    // 音频管理器及控制类
    private AudioManager audioManager;

    private Context context;

    private SeekBarWindow seekBarWindow;

    /**
     * True only while a top slide animation runs; show and hide do nothing during it, so rapid
     * taps cannot start overlapping animations.
     */
    private boolean animating;

    /**
     * Only the top animations are tracked; the bottom ones run alongside them.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            if (animation.equals(topInAnimation) || animation.equals(topOutAnimation)) {
                animating = true;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(topInAnimation) || animation.equals(topOutAnimation)) {
                animating = false;
                // Both bars are set GONE only after the top slide-out ends, so they stay drawn
                // while they slide away.
                if (animation.equals(topOutAnimation)) {
                    bottomLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Drives the loading tip during buffering: a start begins a repeating speed refresh, each
     * update shows the current speed, and an end hides the tip and cancels the refresh.
     */
    private IVideoPlayer.OnBufferingUpdateListener bufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IVideoPlayer mp, int percent) {
            if (tipsView == null) {
                return;
            }
            setTipsLoading();
            tipsView.setNetSpeedLoading(FrequencyFormatter.formatNetSpeed(mp.getNetSpeed()));
        }

        @Override
        public void onBufferStart() {
            setTipsLoading();
            startRefreshNetSpeed();
        }

        @Override
        public void onBufferEnd() {
            setTipsLoading();
            tipsView.hideLoadingView();
            // Stops the 1.5-second net speed loop that onBufferStart started.
            if (handler.hasMessages(HANDLE_UPDATE_NET_SPEED)) {
                handler.removeMessages(HANDLE_UPDATE_NET_SPEED);
            }
        }
    };

    /**
     * While the user drags the seek bar, updateSeekBarProgress leaves the bar alone, so the drag
     * is not overwritten by playback position.
     */
    private boolean tracking;

    private void updateNetSpeed() {
        // Does nothing when no media player exists yet, but the handler still schedules the next
        // refresh.
        if (videoView.getMediaPlayer() != null) {
            tipsView.setNetSpeedLoading(FrequencyFormatter.formatNetSpeed(videoView.getMediaPlayer().getNetSpeed()));
        }
    }

    /**
     * HANDLE_DISMISS_WINDOW and HANDLE_ADJUST_AFTER_SEEK have no case in handleMessage and are
     * handled only through onMessage.
     */
    private static final int HANDLE_HIDE = 1;
    private static final int HANDLE_UPDATE_SEEK_BAR = 2;
    private static final int HANDLE_DISMISS_WINDOW = 0;
    private static final int HANDLE_UPDATE_NET_SPEED = 7;
    private static final int HANDLE_ADJUST_AFTER_SEEK = 8;
    private static final int UPDATE_PROGRESS_DELAY = 1000;

    /**
     * Auto-hide delay in milliseconds, used by sendFadeOutMsg.
     */
    private static final int hideTime = 4000;

    /**
     * Holds the controller through SignalHandler and passes it into handleMessage with each
     * message.
     */
    public static class MessageHandler extends SignalHandler<CommonVideoController> {
        public MessageHandler(CommonVideoController context) {
            super(context);
        }

        @Override
        protected void handleMessage(CommonVideoController videoController, Message msg) {
            // Stops all repeating loops after onDestroy, because nothing is rescheduled once this
            // returns.
            if (videoController == null || videoController.destroyed) {
                return;
            }
            switch (msg.what) {
                case HANDLE_HIDE:
                    videoController.hide();
                    break;
                case HANDLE_UPDATE_SEEK_BAR:
                    long pos = 100;
                    // Reads as (controlsVisible && !tracking) || mIsLocked, so a locked screen
                    // keeps the bar updating even when the controls are hidden.
                    if (videoController.controlsVisible && !videoController.tracking || videoController.mIsLocked) {
                        pos = videoController.updateSeekBarProgress();
                    }
                    videoController.getPlayPosition();
                    msg = obtainMessage(HANDLE_UPDATE_SEEK_BAR);
                    // Aims the next tick near the next whole second, clamped to 800–1000 ms. At
                    // 12,300 ms the remainder 300 gives 700, raised to 800. At 12,100 ms it gives
                    // 900. With the default 100 it gives 900, and a return of 0 while tracking
                    // gives 1000.
                    sendSignalMessageDelayed(msg, Math.min(Math.max(800, UPDATE_PROGRESS_DELAY - pos % UPDATE_PROGRESS_DELAY), UPDATE_PROGRESS_DELAY));
                    break;
                case HANDLE_UPDATE_NET_SPEED:
                    if (videoController != null) {
                        videoController.updateNetSpeed();
                        msg = obtainMessage(HANDLE_UPDATE_NET_SPEED);
                        sendSignalMessageDelayed(msg, 1500);
                    }
                    break;
            }
            // The rescheduled update messages are reassigned to msg, so onMessage receives the new
            // message, which has the same what.
            if (videoController != null) {
                videoController.onMessage(videoController, msg);
            }
        }
    }

    /**
     * Returns 0 without touching the bar while dragging or without a video view. Otherwise it
     * pushes the position to the bar, the onPositionChanged hook and the total time.
     */
    public long updateSeekBarProgress() {
        if (videoView == null || tracking) {
            return 0;
        }
        final long currentPosition = videoView.getCurrentPosition();
        if (seekBar != null) {
            setSeekBarProgress(currentPosition);
        }
        onPositionChanged(currentPosition);
        setTotalTime();
        return currentPosition;
    }

    public void startRefreshNetSpeed() {
        handler.sendSignalMessage(handler.obtainMessage(HANDLE_UPDATE_NET_SPEED));
    }

    public void stopRefreshNetSpeed() {
        handler.removeMessages(HANDLE_UPDATE_NET_SPEED);
    }

    /**
     * Converts milliseconds to whole seconds, for example 65,400 ms becomes 65.
     */
    private void setSeekBarProgress(long currentPosition) {
        seekBar.setProgress((int) currentPosition / 1000);
    }

    /**
     * Shows the brightness/volume popup centred on this view and asks the handler to close it one
     * second later through onMessage.
     */
    private void showSeekBarWindow() {
        seekBarWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        handler.sendSignalMessageDelayed(handler.obtainMessage(HANDLE_DISMISS_WINDOW), 1000);
    }

    private void dismissSeekBarWindow() {
        // Dismisses only while the view is attached to a window; once detached, the close is
        // skipped.
        if (getWindowToken() != null) {
            seekBarWindow.dismiss();
        }
    }

    /**
     * Clamps the gesture position to 0..duration (for example -500 becomes 0) before showing it in
     * the adjust tip. Only a user change seeks the player and fires onChangeCompleted.
     */
    @Override
    protected void onProgressChanged(long position, boolean byUser) {
        if (videoView == null) {
            return;
        }
        if (position > videoView.getDuration()) {
            position = videoView.getDuration();
        }
        if (position < 0) {
            position = 0;
        }
        if (tipsView == null) {
            return;
        }
        tipsView.showAdjustView();
        tipsView.adjustProgress(position, videoView.getDuration());
        if (byUser) {
            seekTo(position);
            onChangeCompleted();
        }
    }

    @Override
    protected void onBrightnessChanged(float current) {
        if (tipsView == null) {
            return;
        }
        // Treats brightness on a 0–255 scale; 128 gives 128/255*100 = 50.2, rounded to 50 percent.
        int brightness = Math.round(current / 255 * 100);
        seekBarWindow.setIcon(R.drawable.icon_bright);
        seekBarWindow.setTitle("亮度");
        seekBarWindow.setProgress(brightness);
        showSeekBarWindow();

    }

    @Override
    protected void onVolumeChanged(float volume) {
        if (tipsView == null) {
            return;
        }
        // Scales against the stream maximum: 7 of 15 gives 46.7, rounded to 47, and exactly 0
        // selects the silence icon.
        int volume_percent = Math.round(volume / VolumeManager.getInstance(context).getMaxVolume() * 100);
        if (volume_percent == 0) {
            seekBarWindow.setIcon(R.drawable.icon_silence);
        } else {
            seekBarWindow.setIcon(R.drawable.icon_voice);
        }
        seekBarWindow.setTitle("音量");
        seekBarWindow.setProgress(volume_percent);
        showSeekBarWindow();
    }

    @Override
    protected void seekTo(long time) {
        if (videoView != null) {
            videoView.seekTo(time);
        }
    }

    protected long getPlayPosition() {
        return videoView.getCurrentPosition();
    }

    protected void autoHide() {
        hide();
    }

    /**
     * A single tap toggles the controls, with show scheduling its own auto-hide, before the base
     * click handling runs.
     */
    @Override
    public boolean performClick() {
        if (controlsVisible) {
            hide();
        } else {
            show();
        }
        return super.performClick();
    }

    /**
     * When locked, a double tap only toggles the side lock bar. Otherwise pausing pins the
     * controls without auto-hide, and resuming hides them.
     */
    @Override
    protected void performDoubleClick() {
        if (mIsLocked) {
            if (controlsVisible) {
                hide();
            } else {
                show();
            }
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            showControlsPinned();
        } else {
            videoView.start();
            if (controlsVisible) {
                hide();
            }
        }
        super.performDoubleClick();
    }

    /**
     * shows and auto hides
     */
    public void show() {
        // When locked, only the right-side bar is shown and the top and bottom bars stay hidden.
        if (mIsLocked) {
            controlsVisible = true;
            lockedRightLayout.setVisibility(View.VISIBLE);
            sendFadeOutMsg();
            return;
        }
        if (!controlsVisible && !animating) {
            controlsVisible = true;
            animateControlsIn();
            startRefreshSeekBar();
            sendFadeOutMsg();
            // The right-side bar is used only in landscape; in portrait it is INVISIBLE, so it
            // still takes its layout space.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lockedRightLayout.setVisibility(View.VISIBLE);
            } else {
                lockedRightLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * shows the controls without scheduling an auto hide
     */
    public void showControls() {
        // Unlike show, this ignores the animating flag and neither starts the seek bar refresh nor
        // schedules an auto-hide.
        controlsVisible = true;
        animateControlsIn();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockedRightLayout.setVisibility(View.VISIBLE);
        } else {
            lockedRightLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * cancels a pending auto hide and shows the controls
     */
    public void showControlsPinned() {
        // Cancels the pending auto-hide so the controls stay up, for example while paused.
        if (handler.hasMessages(HANDLE_HIDE)) {
            handler.removeMessages(HANDLE_HIDE);
        }
        controlsVisible = true;
        animateControlsIn();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockedRightLayout.setVisibility(View.VISIBLE);
        } else {
            lockedRightLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * hides
     */
    public void hide() {
        // When locked, only the side bar is hidden, because the top and bottom bars were not shown
        // in that mode.
        if (mIsLocked) {
            controlsVisible = false;
            lockedRightLayout.setVisibility(INVISIBLE);
            return;
        }
        if (controlsVisible && !animating) {
            controlsVisible = false;
            animateControlsOut();
            lockedRightLayout.setVisibility(INVISIBLE);
        }
    }

    public void showFirstLoading() {
        if (tipsView == null)
            return;
        tipsView.showFirstLoadingView();
    }

    public void hideFirstLoading() {
        if (tipsView == null)
            return;
        tipsView.hideFirstLoadingView();
    }

    /**
     * Pauses only while playing and hides only visible controls, so calling it twice does no harm.
     */
    public void pauseAndHide() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        if (controlsVisible) {
            hide();
        }
    }

    /**
     * toggles play/pause menu
     */
    public void togglePlay() {
        if (mIsLocked) {
            if (controlsVisible) {
                hide();
            } else {
                show();
            }
            return;
        }
        // When unlocked, the controls are hidden after both pause and resume.
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        if (controlsVisible) {
            hide();
        }
    }

    protected long totalDuration;

    /**
     * Reads the duration each time and sets the bar maximum in whole seconds, for example 125,500
     * ms gives 125. The base class then receives the last known value.
     */
    protected void setTotalTime() {
        if (videoView != null) {
            totalDuration = videoView.getDuration();
            onDurationChanged(totalDuration);
            seekBar.setMax((int) (totalDuration / 1000f));
        }
        super.setTotalTime(totalDuration);
    }

    public void onTimeChanged(long time) {

    }

    /**
     * Shows only the loading tip by hiding the adjust, download and no-network tips first.
     */
    public void setTipsLoading() {
        if (tipsView == null)
            return;
        tipsView.hideAdjustView();
        tipsView.hideDownloadTips();
        tipsView.hideNoNetView();
        tipsView.showLoadingView();
    }

    /**
     * Empty hooks for subclasses to react to position, duration, seek preview and completed
     * changes.
     */
    protected void onPositionChanged(long pos) {
    }

    protected void onDurationChanged(long duration) {
    }

    public void onSeekPreview(long seekTime) {
    }

    @Override
    protected void onChangeCompleted() {
    }

    /**
     * Picks the seek mode: when true, the player seeks on every drag step with music muted; when
     * false, it seeks once on release.
     */
    private boolean seekWhileDragging;

    protected SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            if (seekWhileDragging) {
                final IBaseVideoView videoView = CommonVideoController.this.videoView;
                if (videoView != null) {
                    // Maps bar progress to time as a fraction of the maximum, for example progress
                    // 30 of 120 on a 120,000 ms video seeks to 30,000 ms.
                    videoView.seekTo((long) ((double) videoView.getDuration() * ((progress * 1.0) / seekBar.getMax())));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A locked screen ignores drags, so tracking stays false and the periodic refresh
            // keeps moving the bar.
            if (mIsLocked) {
                return;
            }
            tracking = true;
            if (seekWhileDragging) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }

            // Cancels the auto-hide so the controls cannot disappear mid-drag, and sends
            // HANDLE_ADJUST_AFTER_SEEK to the onMessage hook.
            if (handler.hasMessages(HANDLE_HIDE)) {
                handler.removeMessages(HANDLE_HIDE);
            }
            handler.sendSignalMessage(handler.obtainMessage(HANDLE_ADJUST_AFTER_SEEK));
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A locked screen skips the seek but still reports the click to the analytics helper.
            if (mIsLocked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                return;
            }
            if (!seekWhileDragging) {
                final IBaseVideoView videoView = CommonVideoController.this.videoView;
                if (videoView != null) {
                    // Seeks once to the released fraction of the duration and resumes playback if
                    // paused, so a drag on a paused video starts it.
                    videoView.seekTo((long) (videoView.getDuration() * ((seekBar.getProgress() * 1.0) / seekBar.getMax())));
                    if (videoView != null && !videoView.isPlaying()) {
                        videoView.start();
                        sendFadeOutMsg();
                    }
                }
            }
            // Clears tracking before restarting the refresh, or the next tick would still skip the
            // bar.
            tracking = false;

            if (contentLayout.getVisibility() == View.VISIBLE) {
                onControlsHidden();
            }
            startRefreshSeekBar();

            // Restarts the auto-hide timer that onStartTrackingTouch cancelled.
            sendFadeOutMsg();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    private void startRefreshSeekBar() {
        handler.sendSignalMessage(handler.obtainMessage(HANDLE_UPDATE_SEEK_BAR));
    }

    /**
     * Replaces any pending hide, so each call pushes the auto-hide a full four seconds later.
     */
    protected void sendFadeOutMsg() {
        if (handler.hasMessages(HANDLE_HIDE)) {
            handler.removeMessages(HANDLE_HIDE);
        }
        handler.sendMessageDelayed(handler.obtainMessage(HANDLE_HIDE), hideTime);
    }

    /**
     * Makes both bars visible before animating, because the slide-out listener left them GONE.
     */
    protected void animateControlsIn() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        topLayout.startAnimation(topInAnimation);
        bottomLayout.startAnimation(bottomInAnimation);
    }

    /**
     * Leaves visibility alone; the slide-out listener sets both bars GONE when the top animation
     * ends.
     */
    protected void animateControlsOut() {
        topLayout.startAnimation(topOutAnimation);
        bottomLayout.startAnimation(bottomOutAnimation);
    }

    /**
     * Stops running slides and hides both bars without animation, skipping the animating check
     * used by hide.
     */
    public void hideImmediately() {
        controlsVisible = false;
        topLayout.clearAnimation();
        bottomLayout.clearAnimation();
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    public void onControlsShown() {
    }

    protected void onControlsHidden() {
    }

    public void onFinish2() {
    }

    /**
     * Hook for messages after the handler's switch; this class only closes the popup, and
     * subclasses can handle other codes such as HANDLE_ADJUST_AFTER_SEEK.
     */
    protected void onMessage(CommonVideoController ref, Message message) {
        if (message.what == HANDLE_DISMISS_WINDOW) {
            dismissSeekBarWindow();
        }
    }

    /**
     * Set only by onDestroy; the handler checks it before acting on any message.
     */
    private boolean destroyed = false;

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * 倍速
     */
    private float currentRate = 1.0f;

    /**
     * Returns null when there is no video view, as well as when the view has no player.
     */
    public IVideoPlayer getVideoPlayer() {
        return videoView != null ? videoView.getMediaPlayer() : null;
    }

    /**
     * Stays at 1.0 unless changed elsewhere, because this class only reads it.
     */
    public float getCurrentRate() {
        return currentRate;
    }

    /**
     * Gives the base controller the playback position in milliseconds, or 0 without a video view.
     */
    @Override
    protected long getCurrentProgress() {
        if (videoView == null) {
            return 0;
        } else {
            return videoView.getCurrentPosition();
        }
    }

}
