/*
 * A portrait-mode video controller overlay that inflates its own layout and sends every control's
 * click to onClick. Pause/play, seeking and playback rate act directly on the attached
 * CSVideoView, while play start, back, screen toggle, feedback, download, definition and share are
 * passed on to two listener interfaces. A ControllerHandler does the timing: MSG_UPDATE_POSITION
 * reschedules itself to refresh the seek bar and time labels, MSG_FADE_OUT hides the bars two
 * seconds after interaction, and the other messages close the brightness/volume window and popups.
 * The isControllerShowing flag is shared by show, hide, the tap toggle and the refresh loop.
 * setVideoView must be called before double-tap, the pause button or the speed menus are used,
 * because those paths dereference videoView without a null check.
 */
package com.zaltenex.newclass.cloudschool.weight;

import android.content.Context;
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
import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.caidao.BaseMediaController;
import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.caidao.VolumeManager;
import io.vov.vitamio.utils.SignalHandler;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.SeekBarWindow;

public class CSPortraitMediaController extends BaseMediaController implements View.OnClickListener {

    // Message ids handled by ControllerHandler
    private static final int MSG_HIDE_TIP_VIEW = 0;
    /**
     * Posted with DEFAULT_FADE_OUT_TIME delay by sendFadeOutMsg; the handler answers it by calling
     * hide.
     */
    private static final int MSG_FADE_OUT = 1;
    /**
     * Each time the handler processes this message it posts it again, so one post starts a refresh
     * loop that runs until isDestroyed is set.
     */
    private static final int MSG_UPDATE_POSITION = 2;
    /**
     * Posted 2000 ms after a rate is picked in the speed popup; a newer pick removes the pending
     * one first.
     */
    private static final int MSG_DISMISS_SPEED_POPUP = 6;
    /**
     * Posted 5000 ms after the multi-select popup opens and re-posted at 2000 ms after each speed
     * choice.
     */
    private static final int MSG_DISMISS_MULTI_SELECT_POPUP = 7;

    /**
     * Milliseconds the bars stay visible after show or a finished seek-bar drag before
     * MSG_FADE_OUT hides them.
     */
    private static final long DEFAULT_FADE_OUT_TIME = 2000L;

    /**
     * Only whether each URL is empty is read here, in updateDefinitionViews, to decide which
     * definition options appear.
     */
    private String standardUrl;
    private String highUrl;
    private String superHighUrl;

    private View backIcon;
    private View topLayout;
    private View centerLayout;
    private View bottomLayout;
    private View loadingView;
    private ImageView pauseIcon;
    private ImageView playBgImage;
    private SeekBar seekBar;
    /**
     * Null until setVideoView is called.
     */
    private CSVideoView videoView;
    private ImageView tryPlayIcon;
    private ControllerHandler messageHandler;

    /**
     * Shared by brightness and volume feedback; only its icon, title and progress differ between
     * the two.
     */
    private SeekBarWindow seekBarWindow;
    private AudioManager audioManager;
    /**
     * When true, dragging seeks on every progress change with the music stream muted at drag
     * start; when false, one seek happens on release.
     */
    private boolean isSeekOnDrag;
    /**
     * True between touch start and release on the seek bar; while set, updateSeekBarProgress
     * returns early so the refresh loop does not move the thumb under the user's finger.
     */
    private boolean isTrackingTouch;
    /**
     * Starts true, so the first hide call runs and the first show call returns at once.
     */
    private boolean isControllerShowing = true;
    /**
     * Milliseconds, refreshed from videoView.getDuration on every call to setTotalTime.
     */
    private long totalDuration;
    private TextView currentTimeText;
    private TextView totalTimeText;
    /**
     * Reused output buffer for getLocationOnScreen; index 1 holds the controller's screen y used
     * to place the multi-select popup.
     */
    private int[] locationOnScreen = new int[2];
    /**
     * Checked by the refresh message so a message already in the queue stops the loop after
     * onDestroy.
     */
    private boolean isDestroyed = false;
    /**
     * -1 means no saved position; otherwise a paused player's time is shown as this value instead
     * of the player's own position.
     */
    private long savedPosition = -1;
    private ControllerTipsView tipsView;
    private ImageView menuIcon;
    private ImageView toggleScreenIcon;
    private TextView speedText;
    private TextView definitionText;
    private ImageView feedbackIcon;
    private ImageView downloadIcon;
    private ImageView coursePlayIcon;
    private TextView titleText;

    private PopupWindow speedPopup;
    private PopupWindow multiSelectPopup;
    private PopupWindow definitionPopup;

    private CSVideoPlaySpeedView speedView;
    private View speedTwoView;
    private View speedOnePointFiveView;
    private View speedOnePointThreeView;
    private View speedOnePointTwoView;
    private View speedOneView;
    private View speedZeroPointEightView;

    private View downloadView;
    private View feedbackView;
    private TextView multiRateText;

    private View funcLayout;
    private View multiSelectLayout;

    private View standardDefView;
    private View highDefView;
    private View superHighDefView;

    private View shareBackView;
    private View shareView;

    private Context context;
    /**
     * The speed option currently marked selected in the multi-select popup, so the next choice can
     * clear its highlight.
     */
    private View selectedSpeedView;
    private PortraitShareListener shareListener;
    private PortraitEventListener portraitListener;
    /**
     * Value 1 swaps the top bar for the share and back icons in show and hide.
     */
    private int screenMode;

    public CSPortraitMediaController(Context context) {
        this(context, null);
    }

    public CSPortraitMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are looked up in init4 after super returns, so the base class is fully built before
     * listeners are attached.
     */
    public CSPortraitMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init4();
    }

    /**
     * Inflating with attachToRoot true makes the layout children of this controller, which is why
     * findViewById on this finds them; every control then reports to onClick.
     */
    public void init4() {
        LayoutInflater.from(context).inflate(R.layout.list_item_media_controller, this, true);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        backIcon = findViewById(R.id.icon_controller_back_img);
        topLayout = findViewById(R.id.rlyt_controller_top);
        centerLayout = findViewById(R.id.rlyt_controller_center);
        bottomLayout = findViewById(R.id.rlyt_controller_bottom);
        pauseIcon = (ImageView) findViewById(R.id.icon_portrait_pause_btn);
        seekBar = (SeekBar) findViewById(R.id.sbar_portrait_controller);
        tryPlayIcon = (ImageView)findViewById(R.id.icon_try_play);
        playBgImage = (ImageView)findViewById(R.id.icon_play_bg_img);
        menuIcon = (ImageView) findViewById(R.id.icon_portrait_video_menu_img);
        toggleScreenIcon = (ImageView)findViewById(R.id.btn_toggle_screen);
        speedText = (TextView)findViewById(R.id.tv_portrait_controller_play_speed_view);
        definitionText = (TextView)findViewById(R.id.tv_portrait_controller_definition_view);
        feedbackIcon = (ImageView)findViewById(R.id.icon_portrait_controller_fullscreen_feedback_img);
        downloadIcon = (ImageView)findViewById(R.id.icon_portrait_video_fullscreen_download_img);
        titleText = (TextView)findViewById(R.id.icon_portrait_vidoe_title_view);
        loadingView = findViewById(R.id.bg_cs_video_loading_img);
        tipsView = (ControllerTipsView) findViewById(R.id.rlyt_portrait_controller_tips_view);

        currentTimeText = (TextView) findViewById(R.id.tv_portrait_controller_current_time);
        totalTimeText = (TextView) findViewById(R.id.tv_portrait_controller_total_time);

        shareView =  findViewById(R.id.icon_portrait_controller_share);
        shareBackView = findViewById(R.id.icon_portrait_controller_back_img);

        coursePlayIcon = (ImageView) findViewById(R.id.btn_course_play_icon);

        backIcon.setOnClickListener(this);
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
        shareBackView.setOnClickListener(this);
        coursePlayIcon.setOnClickListener(this);

        messageHandler = new ControllerHandler(this);
        seekBarWindow = new SeekBarWindow(context);

        // Seek-bar progress is in whole seconds (max is set to duration / 1000 in setTotalTime),
        // so the target is totalDuration scaled by progress / max; e.g. 600000 ms duration, max
        // 600, progress 150 gives 150000 ms.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores progress set by setSeekBarProgress from the refresh loop, which would
                // otherwise trigger a seek on every tick.
                if (!fromUser)
                    return;

                if (isSeekOnDrag && videoView != null) {
                    videoView.seekTo((long) (totalDuration * (progress * 1.0 / seekBar.getMax())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Blocks refresh-driven progress updates for the length of the drag.
                isTrackingTouch = true;
                if (isSeekOnDrag)
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release-time seek for the non-drag mode; playback is resumed if paused so the
                // user sees the new position play.
                if (!isSeekOnDrag && videoView != null) {
                    videoView.seekTo((long) (totalDuration * (seekBar.getProgress() * 1.0 / seekBar.getMax())));
                    if (videoView != null && !videoView.isPlaying()) {
                        videoView.start();
                        updatePausePlay(true);
                    }
                }
                isTrackingTouch = false;
                // Restarts position updates and the fade-out countdown so the bars stay up for two
                // seconds after the drag.
                startRefreshSeekBar();
                sendFadeOutMsg();

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Loads the image from the URL with Glide, center-cropped, into the full-frame background that
     * starts playback when tapped.
     */
    public void setPlayBgImgByUrl(String imgUrl){
        DrawableRequestBuilder requestBuilder = Glide.with(getContext()).load(imgUrl);
        requestBuilder.centerCrop();
        requestBuilder.into(playBgImage);
    }

    public void setVideoViewTitle(String title){
        titleText.setText(title);
    }

    public void setPlayDefText(String defInfo){
        definitionText.setText(defInfo);
    }

    /**
     * Early return keeps repeated hides (fade-out plus tap) harmless. Top and bottom bars go
     * INVISIBLE and keep their space, while the center layout goes GONE, which later tells the
     * pause button that playback has already begun.
     */
    public void hide() {
        if (!isControllerShowing)
            return;

        isControllerShowing = false;
        topLayout.setVisibility(View.INVISIBLE);
        centerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.INVISIBLE);

        coursePlayIcon.setVisibility(View.GONE);

        // In mode 1 the share and back icons stand in for the top bar, so they are hidden with it.
        if (this.screenMode == 1){
            shareView.setVisibility(INVISIBLE);
            shareBackView.setVisibility(INVISIBLE);
        }

    }

    /**
     * These base-class hooks do nothing here; seeking is driven by the seek bar listener set up in
     * init4.
     */
    @Override
    protected long getCurrentProgress() {
        return 0;
    }

    @Override
    protected void onProgressChanged(long progress, boolean fromUser) {

    }

    @Override
    protected void onChangeCompleted() {

    }

    @Override
    protected void seekTo(long pos) {

    }

    /**
     * The argument is a brightness level on a 0–255 scale, turned into a percent; e.g. 128 gives
     * 128 / 255 * 100 = 50.2, rounded to 50. Nothing is shown when the tips view is missing.
     */
    @Override
    protected void onBrightnessChanged(float volume) {
        if (tipsView == null) {
            return;
        }

        int percent = Math.round(volume / 255f * 100);
        float base = (float)Math.round(percent);
        int showPercent = Math.round(base);

        seekBarWindow.setIcon(R.drawable.icon_bright);
        seekBarWindow.setTitle("亮度");
        seekBarWindow.setProgress(showPercent);
        showSeekBarWindow();
    }

    /**
     * Centers the window over the controller and asks the handler to close it after 1000 ms via
     * MSG_HIDE_TIP_VIEW.
     */
    private void showSeekBarWindow() {
        seekBarWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        messageHandler.sendSignalMessageDelayed(messageHandler.obtainMessage(MSG_HIDE_TIP_VIEW), 1000);
    }

    /**
     * Percent is relative to the maximum reported by VolumeManager; e.g. 7 of 15 gives 46.7,
     * rounded to 47. A result of 0 selects the silence icon instead of the voice icon.
     */
    @Override
    protected void onVolumeChanged(float volume) {
        if (tipsView == null) {
            return;
        }
        VolumeManager manager = VolumeManager.getInstance(context);
        float maxVolume = manager.getMaxVolume();
        int percent = Math.round(volume / maxVolume * 100);
        if (percent == 0){
            seekBarWindow.setIcon(R.drawable.icon_silence);
        } else {
            seekBarWindow.setIcon(R.drawable.icon_voice);
        }

        seekBarWindow.setTitle("音量");
        seekBarWindow.setProgress(percent);
        showSeekBarWindow();
    }

    /**
     * Setting the flag and clearing all pending messages both end the self-rescheduling refresh
     * loop and cancel pending fade and dismiss timers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called on every refresh tick so the duration is picked up once the player knows it; the seek
     * bar max is whole seconds, e.g. 3725400 ms gives a max of 3725. The base class receives the
     * last known duration even when no video view is set.
     */
    protected void setTotalTime() {
        if (videoView != null) {
            totalDuration = videoView.getDuration();
            totalTimeText.setText(StringUtils.generateTime(totalDuration));
            seekBar.setMax((int) (totalDuration / 1000.0f));
        }
        super.setTotalTime(totalDuration);
    }

    /**
     * Returns the displayed position in milliseconds, or 0 when there is no video view or the user
     * is dragging; the handler uses the return value to time the next tick.
     */
    public long updateSeekBarProgress() {
        if (videoView == null || isTrackingTouch)
            return 0;

        long position;
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
        } else {
            position = savedPosition == -1? videoView.getCurrentPosition(): savedPosition;
        }

        if (seekBar != null) {
            setSeekBarProgress(position);
        }


        currentTimeText.setText(StringUtils.generateTime(position));
        setTotalTime();

        return position;
    }

    /**
     * Integer division drops the milliseconds, e.g. 65999 ms becomes progress 65; nothing moves
     * while the bars are hidden.
     */
    private void setSeekBarProgress(long position) {
        if (isControllerShowing) {
            int current = (int) position / 1000;
            seekBar.setProgress(current);
        }
    }

    /**
     * Counterpart of hide: restores the top and bottom bars, restarts position updates and arms
     * the two-second fade-out. The center layout is made visible again only by showControllers.
     */
    public void show() {
        if (isControllerShowing)
            return;

        isControllerShowing = true;
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        startRefreshSeekBar();
        sendFadeOutMsg();

        // In mode 1 the share and back icons replace the top bar that was just made visible.
        if (this.screenMode == 1){
            topLayout.setVisibility(View.INVISIBLE);
            shareView.setVisibility(VISIBLE);
            shareBackView.setVisibility(VISIBLE);
        }
    }

    private void startRefreshSeekBar() {
        messageHandler.sendSignalMessage(messageHandler.obtainMessage(MSG_UPDATE_POSITION));
    }

    /**
     * Removing the pending message first restarts the countdown, so each interaction gives the
     * bars a full DEFAULT_FADE_OUT_TIME again.
     */
    private void sendFadeOutMsg() {
        if (messageHandler.hasMessages(MSG_FADE_OUT))
            messageHandler.removeMessages(MSG_FADE_OUT);

        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_FADE_OUT), DEFAULT_FADE_OUT_TIME);
    }

    public void setOnPortraitEventListener(PortraitEventListener listener){
        this.portraitListener = listener;
    }

    public void setOnShareImageClickListener(PortraitShareListener listener){
        this.shareListener = listener;
    }

    /**
     * A playing state shows the pause selector and a paused state shows the play selector, so the
     * icon offers the opposite action.
     */
    public void updatePausePlay(boolean isPlaying) {
        if (pauseIcon == null)
            return;

        if (isPlaying) {
            pauseIcon.setBackgroundResource(R.drawable.selector_controller_pause);
        } else {
            pauseIcon.setBackgroundResource(R.drawable.selector_controller_play);
        }
    }

    /**
     * A single tap on the controller toggles the bars.
     */
    @Override
    public boolean performClick() {
        if (isControllerShowing) {
            hide();
        } else {
            show();
        }

        return super.performClick();
    }

    /**
     * A double tap toggles playback and keeps the icon in step; it needs videoView to be set.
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
     * One dispatcher for the controller's own views and for views inside the speed-list,
     * multi-select and definition popups, which all register this controller as their click
     * listener.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Hides the bars, shows the loading view and leaves the actual start of playback to
            // the listener; the pause icon is set to the playing state beforehand.
            case R.id.btn_course_play_icon:
                hide();
                updatePausePlay(true);
                if (coursePlayIcon.getVisibility() == View.VISIBLE){
                    coursePlayIcon.setVisibility(View.GONE);
                }
                loadingView.setVisibility(VISIBLE);
                if (portraitListener != null){
                    portraitListener.onStartPlay();
                }
                break;
            case R.id.btn_toggle_screen:
                if (portraitListener != null){
                    portraitListener.onToggleScreen();
                }
                break;
            case R.id.tv_portrait_controller_play_speed_view:
                hide();
                showSpeedPopup();
                break;
            case R.id.tv_portrait_controller_definition_view:
                hide();
                showDefinitionPopup();
                break;
            case R.id.icon_portrait_video_menu_img:

                showMultiSelectPopup();
                break;
            case R.id.icon_portrait_controller_fullscreen_feedback_img:
                if (portraitListener != null){
                    portraitListener.onFeedback();
                }
                break;
            case R.id.icon_portrait_video_fullscreen_download_img:
                if (portraitListener != null){
                    portraitListener.onDownload();
                }
                break;
            case R.id.icon_try_play:
                hide();
                updatePausePlay(true);
                loadingView.setVisibility(VISIBLE);
                if (portraitListener != null){
                    portraitListener.onStartPlay();
                }
                break;
            // A visible center layout means playback has not started yet (the start state or after
            // showControllers), so the first press hands the start to the listener instead of
            // toggling the player.
            case R.id.icon_portrait_pause_btn:

                if (centerLayout.getVisibility() == View.VISIBLE
                        && portraitListener != null){
                    hide();
                    loadingView.setVisibility(VISIBLE);
                    updatePausePlay(true);
                    portraitListener.onStartPlay();
                    break;
                }

                if (videoView.isPlaying()){
                    updatePausePlay(false);
                    videoView.pause();
                } else {
                    updatePausePlay(true);
                    videoView.start();
                }
                break;
            case R.id.icon_controller_back_img:
                if (portraitListener != null){
                    portraitListener.onBack();
                }
                break;
            // Swaps the function list for the speed list inside the same popup and highlights the
            // rate the player is using now.
            case R.id.portrait_video_multi_view:
                funcLayout.setVisibility(GONE);
                highlightSpeedByRate(videoView.getCurrentRate());
                multiSelectLayout.setVisibility(VISIBLE);
                break;
            // Definition codes sent to the listener: 3 for standard, 2 for high, 1 for super high;
            // the popup is closed only when a listener is set.
            case R.id.pop_cs_video_definition_standard_view:
                if (portraitListener != null) {
                    portraitListener.onDefinitionSelected(3);
                    if(definitionPopup != null) {
                        definitionPopup.dismiss();
                    }
                }
                break;
            case R.id.pop_cs_video_definition_high_view:
                if (portraitListener != null) {
                    portraitListener.onDefinitionSelected(2);
                    if(definitionPopup != null) {
                        definitionPopup.dismiss();
                    }
                }
                break;
            case R.id.pop_cs_video_definition_super_high_view:
                if (portraitListener != null) {
                    portraitListener.onDefinitionSelected(1);
                    if(definitionPopup != null) {
                        definitionPopup.dismiss();
                    }
                }
                break;
            case R.id.icon_play_bg_img:
                hide();
                updatePausePlay(true);
                loadingView.setVisibility(VISIBLE);
                if (portraitListener != null){
                    portraitListener.onStartPlay();
                }
                break;

            // Each speed option passes its view and the matching rate, so the highlight and the
            // player rate move together.
            case R.id.portrait_video_multi_select_zero_point_eight_view:
                selectSpeedView(speedZeroPointEightView, 0.8f);
                break;
            case R.id.portrait_video_multi_select_one_view:
                selectSpeedView(speedOneView, 1.0f);
                break;
            case R.id.portrait_video_multi_select_one_point_two_view:
                selectSpeedView(speedOnePointTwoView, 1.2f);
                break;
            case R.id.portrait_video_multi_select_one_point_three_view:
                selectSpeedView(speedOnePointThreeView, 1.3f);
                break;
            case R.id.portrait_video_multi_select_one_point_five_view:
                selectSpeedView(speedOnePointFiveView, 1.5f);
                break;
            case R.id.portrait_video_multi_select_two_view:
                selectSpeedView(speedTwoView, 2.0f);
                break;

            case R.id.portrait_video_download_view:
                if (portraitListener != null) {
                    portraitListener.onDownload();
                }
                break;
            case R.id.portrait_video_feedback_view:
                if (portraitListener != null) {
                    portraitListener.onFeedback();
                }
                break;
            case R.id.icon_portrait_controller_share:
                if (shareListener != null){
                    shareListener.onShareClick();
                }
                break;
            case R.id.icon_portrait_controller_back_img:
                if (shareListener != null){
                    shareListener.onBackClick();
                }
                break;
        }
        // Runs after every click, whatever branch was taken, to record it with the analytics
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static nested, so it holds no implicit reference to an outer instance; the controller
     * arrives as an argument to handleMessage.
     */
    private static class ControllerHandler extends SignalHandler<CSPortraitMediaController> {

        public ControllerHandler(CSPortraitMediaController controller) {
            super(controller);
        }

        @Override
        protected void handleMessage(CSPortraitMediaController controller, Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_POSITION:
                    if(controller.isDestroyed) return;
                    long position = 100;

                    if (controller.isControllerShowing && !controller.isTrackingTouch) {
                        position = controller.updateSeekBarProgress();
                    }

                    sendSignalMessageDelayed(obtainMessage(MSG_UPDATE_POSITION), Math.min(Math.max(800L, 1000 - position % 1000), 1000));
                    break;

                case MSG_FADE_OUT:
                    controller.hide();
                    break;

                // Closes the brightness/volume window one second after it was shown.
                case MSG_HIDE_TIP_VIEW:
                    controller.dismissSeekBarWindow();
                    break;

                case MSG_DISMISS_SPEED_POPUP:
                    controller.dismissSpeedPopup();
                    break;

                case MSG_DISMISS_MULTI_SELECT_POPUP:
                    controller.dismissMultiSelectPopup();
                    break;

            }
        }
    }

    /**
     * The window was shown anchored to this view, so it is closed only while the view is still
     * attached to a window.
     */
    private void dismissSeekBarWindow(){
        if (getWindowToken() != null) {
            seekBarWindow.dismiss();
        }
    }

    /**
     * The visibility of the tips view and its loading spinner are switched together in both
     * directions.
     */
    public void hideLoading(){
        tipsView.setVisibility(View.GONE);
        tipsView.hideLoadingView();
    }

    public void showLoading() {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.showLoadingView();

    }

    /**
     * Shows all three areas, including the center one, and cancels any pending fade-out, so they
     * stay until something hides them; position updates are not restarted here.
     */
    public void showControllers() {
        isControllerShowing = true;
        topLayout.setVisibility(VISIBLE);
        centerLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        if (messageHandler != null && messageHandler.hasMessages(MSG_FADE_OUT)) {
            messageHandler.removeMessages(MSG_FADE_OUT);
        }
    }

    /**
     * Builds a new right-side popup, 150 dp wide and full height, on every call. The background
     * drawable with outside-touchable and focusable set lets a touch outside or the back key close
     * it. A chosen rate goes to the player, the label shows it as e.g. "1.5X", and a two-second
     * close is scheduled.
     */
    private void showSpeedPopup(){
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_win_cs_video_speed_layout, null);
        speedView = (CSVideoPlaySpeedView) popView.findViewById(R.id.cs_video_play_speed_view);

        speedPopup = new PopupWindow(popView);
        speedPopup.setWidth(DensityUtils.dip2px(context, 150.0F));
        speedPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        speedPopup.setBackgroundDrawable(new BitmapDrawable());
        speedPopup.setOutsideTouchable(true);
        speedPopup.setFocusable(true);

        speedPopup.showAtLocation(this, Gravity.RIGHT, 0, 0);

        speedView.setInitRateView(videoView.getCurrentRate());

        speedView.setOnCSVideoPlaySpeedClickListener(new CSVideoPlaySpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedSelected(float rate) {
                if (videoView != null){
                    videoView.setPlaybackRate(rate);
                }
                scheduleSpeedPopupDismiss();
                speedText.setText(rate + "X");
            }
        });
    }

    /**
     * Replaces any pending close so the popup stays two seconds after the latest choice.
     */
    private void scheduleSpeedPopupDismiss(){
        if(messageHandler.hasMessages(MSG_DISMISS_SPEED_POPUP)){
            messageHandler.removeMessages(MSG_DISMISS_SPEED_POPUP);
        }

        if (speedPopup != null){
            messageHandler.sendSignalMessageDelayed(messageHandler.obtainMessage(MSG_DISMISS_SPEED_POPUP), 2000);
        }
    }

    private void dismissSpeedPopup(){
        if (speedPopup != null){
            speedPopup.dismiss();
        }
    }

    /**
     * Inflated against this view without attaching, so its layout params are resolved, then shown
     * with the controller's height at the controller's screen y so it covers the video exactly.
     * The label starts from the current rate, and the popup closes itself after 5 s unless a speed
     * choice shortens that.
     */
    private void showMultiSelectPopup(){
        View popView = LayoutInflater.from(context).inflate(
                R.layout.pop_win_portrait_video_layout, this, false);

        funcLayout = popView.findViewById(R.id.portrait_video_func_layout);
        multiSelectLayout = popView.findViewById(R.id.portrait_video_multi_select_layout);

        multiRateText = (TextView) popView.findViewById(R.id.portrait_video_multi_view);
        downloadView = popView.findViewById(R.id.portrait_video_download_view);
        feedbackView = popView.findViewById(R.id.portrait_video_feedback_view);

        speedZeroPointEightView = popView.findViewById(R.id.portrait_video_multi_select_zero_point_eight_view);
        speedOneView = popView.findViewById(R.id.portrait_video_multi_select_one_view);
        speedOnePointTwoView = popView.findViewById(R.id.portrait_video_multi_select_one_point_two_view);
        speedOnePointThreeView = popView.findViewById(R.id.portrait_video_multi_select_one_point_three_view);
        speedOnePointFiveView = popView.findViewById(R.id.portrait_video_multi_select_one_point_five_view);
        speedTwoView = popView.findViewById(R.id.portrait_video_multi_select_two_view);

        multiRateText.setText(videoView.getCurrentRate() + "倍数播放");

        speedZeroPointEightView.setOnClickListener(this);
        speedOneView.setOnClickListener(this);
        speedOnePointTwoView.setOnClickListener(this);
        speedOnePointThreeView.setOnClickListener(this);
        speedOnePointFiveView.setOnClickListener(this);
        speedTwoView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        multiRateText.setOnClickListener(this);

        multiSelectPopup = new PopupWindow(popView);
        multiSelectPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        multiSelectPopup.setHeight(getHeight());
        multiSelectPopup.setBackgroundDrawable(new BitmapDrawable());
        multiSelectPopup.setOutsideTouchable(true);
        multiSelectPopup.setFocusable(true);

        getLocationOnScreen(locationOnScreen);
        multiSelectPopup.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, locationOnScreen[1]);

        messageHandler.sendSignalMessageDelayed(messageHandler.obtainMessage(MSG_DISMISS_MULTI_SELECT_POPUP), 5000);

    }

    /**
     * Resets the popup's auto-close to 2 s, applies the rate, moves the highlight from the
     * previous option to this one and updates the speed label, e.g. 1.2f becomes "1.2X".
     */
    private void selectSpeedView(View view, float rate){
        if(messageHandler.hasMessages(MSG_DISMISS_MULTI_SELECT_POPUP)){
            messageHandler.removeMessages(MSG_DISMISS_MULTI_SELECT_POPUP);
        }

        messageHandler.sendSignalMessageDelayed(messageHandler.obtainMessage(MSG_DISMISS_MULTI_SELECT_POPUP), 2000);

        if (videoView != null){
            videoView.setPlaybackRate(rate);
        }

        if (selectedSpeedView != null){
            selectedSpeedView.setSelected(false);
        }
        selectedSpeedView = view;
        selectedSpeedView.setSelected(true);
        speedText.setText(rate + "X");
    }

    /**
     * Exact float comparison matches because rates come from the same literals used in onClick;
     * any other rate highlights the 1.0 option. The views come from the latest
     * showMultiSelectPopup call.
     */
    private void highlightSpeedByRate(float rate){
        if (rate == 0.8f){
            selectedSpeedView = speedZeroPointEightView;
        } else if (rate == 1.0f){
            selectedSpeedView = speedOneView;
        } else if (rate == 1.2f){
            selectedSpeedView = speedOnePointTwoView;
        } else if (rate == 1.3f){
            selectedSpeedView = speedOnePointThreeView;
        } else if (rate == 1.5f){
            selectedSpeedView = speedOnePointFiveView;
        } else if (rate == 2.0f){
            selectedSpeedView = speedTwoView;
        } else {
            selectedSpeedView = speedOneView;
        }
        selectedSpeedView.setSelected(true);
    }

    private void dismissMultiSelectPopup(){
        if (multiSelectPopup != null && multiSelectPopup.isShowing()){
            multiSelectPopup.dismiss();
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an option is shown only when its URL has
     * content; the views must already exist from showDefinitionPopup.
     */
    private void updateDefinitionViews(){
        if (TextUtils.isEmpty(standardUrl)){
            standardDefView.setVisibility(View.GONE);
        } else {
            standardDefView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(highUrl)){
            highDefView.setVisibility(View.GONE);
        } else {
            highDefView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(superHighUrl)){
            superHighDefView.setVisibility(View.GONE);
        } else {
            superHighDefView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same right-side popup setup as the speed popup, with options filtered by available URLs. It
     * closes itself 2 s after opening, timed on the popup view's own queue rather than through
     * messageHandler.
     */
    private void showDefinitionPopup(){
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_win_cs_video_definition_layout, null);

        standardDefView = popView.findViewById(R.id.pop_cs_video_definition_standard_view);
        highDefView = popView.findViewById(R.id.pop_cs_video_definition_high_view);
        superHighDefView = popView.findViewById(R.id.pop_cs_video_definition_super_high_view);

        definitionPopup = new PopupWindow(popView);
        definitionPopup.setWidth(DensityUtils.dip2px(context, 150.0F));
        definitionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        definitionPopup.setBackgroundDrawable(new BitmapDrawable());
        definitionPopup.setOutsideTouchable(true);
        definitionPopup.setFocusable(true);

        definitionPopup.showAtLocation(this, Gravity.RIGHT, 0, 0);

        updateDefinitionViews();

        standardDefView.setOnClickListener(this);
        highDefView.setOnClickListener(this);
        superHighDefView.setOnClickListener(this);

        popView.postDelayed(new Runnable() {
            @Override
            public void run() {
                definitionPopup.dismiss();
            }
        }, 2000);
    }

    /**
     * Stores the URLs that the next showDefinitionPopup call reads to decide which options to
     * show.
     */
    public void setDefinitionData(String standard,String hight,String superhight,int def) {
        this.standardUrl = standard;
        this.highUrl = hight;
        this.superHighUrl = superhight;
    }

    public void setIsNeedChangeVolumeOrBright(boolean isNeedChangeVolumeOrBright){
        this.isNeedChangeVolumeOrBright=isNeedChangeVolumeOrBright;
    }



    /**
     * Hides the loading view that the play-start clicks make visible.
     */
    public void hideBackground(){
        loadingView.setVisibility(View.GONE);
    }

    /**
     * One of two top-bar arrangements: title, definition and speed text shown, menu and
     * screen-toggle icons hidden; showMenuIcons does the reverse, and both hide download and
     * feedback.
     */
    public void showTextOptions(){
        downloadIcon.setVisibility(View.GONE);
        feedbackIcon.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        definitionText.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.VISIBLE);
        menuIcon.setVisibility(View.GONE);
        toggleScreenIcon.setVisibility(View.GONE);
    }

    public void showMenuIcons(){
        downloadIcon.setVisibility(View.GONE);
        feedbackIcon.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        definitionText.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        menuIcon.setVisibility(View.VISIBLE);
        toggleScreenIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Must be set before seeking, double-tap, the pause button or either speed popup, all of which
     * use it.
     */
    public void setVideoView(CSVideoView playView){
        this.videoView = playView;
    }

    /**
     * GONE rather than INVISIBLE, so hidden share icons take no room in the layout.
     */
    public void setShareUrlImageVisibleState(boolean isVisible){
        if (isVisible){
            shareView.setVisibility(View.VISIBLE);
            shareBackView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
            shareBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the actions the controller does not handle itself; onDefinitionSelected gets 1 for
     * super high, 2 for high, 3 for standard.
     */
    public interface PortraitEventListener{
        void onStartPlay();

        void onBack();

        void onToggleScreen();

        void onFeedback();

        void onDownload();

        void onDefinitionSelected(int definition);
    }

    /**
     * Receives clicks on the share icon and on the back icon shown next to it.
     */
    public interface PortraitShareListener{
        void onBackClick();

        void onShareClick();
    }
}
