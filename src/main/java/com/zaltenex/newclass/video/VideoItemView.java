/*
 * Hosts a VideoMediaController in a FrameLayout and switches it between a 16:9 portrait box and
 * full-screen landscape. initViews builds the controller and wires the player, error, completion
 * and controller callbacks, and initViewSize sizes the box when the view is attached. Landscape is
 * requested from the Activity; the resizing happens when the host passes the new Configuration to
 * onActivityConfigurationChanged, which calls screenToHorizontal or screenToVertical. While in
 * landscape, an OrientationEventListener flips between landscape and reverse landscape as the
 * device turns, unless the controller reports that it is locked.
 */
package com.zaltenex.newclass.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BasePlayListItem;
import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;

public class VideoItemView extends FrameLayout {

    /**
     * Set both when an orientation is requested and when the configuration change arrives; back
     * handling and toggleScreen read it.
     */
    protected boolean isLandscape = false;
    /**
     * Enabled in screenToHorizontal and on unlock; disabled in screenToVertical, on lock and on
     * destroy.
     */
    protected OrientationEventListener orientationEventListener;
    protected VideoMediaController mMediaController;
    /**
     * The portrait box size in pixels. initViewSize overwrites both width and height on every
     * attach, so values from setVideoWidth and setVideoHeight hold only if those are called after
     * attach.
     */
    protected int videoHeight;
    protected int videoWidth;
    private ScreenOrientationListener mScreenOrientationChangeListener;

    public VideoItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Width is the screen width and height is 9/16 of it in integer math: a 1080 px wide screen
     * gives 1080 * 9 / 16 = 607 px.
     */
    protected void initViewSize(){
        videoWidth = DensityUtils.getScreenWidth(getContext());
        videoHeight = videoWidth * 9 / 16;
        setViewSize(this, LayoutParams.MATCH_PARENT, videoHeight);
    }

    protected void initViews(){
        mMediaController = new VideoMediaController(getContext());
        mMediaController.setVideoPlayListView(false);
        mMediaController.startRefreshNetSpeed();
        mMediaController.updateNetSpeed();
        this.addView(mMediaController,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mMediaController != null) {
            mMediaController.getCommonVideoView().setOnPlayStateChangeListener(mOnPlayStateChangeListener);
            mMediaController.getCommonVideoView().setOnErrorListener(mOnErrorListener);
            mMediaController.getCommonVideoView().setOnCompletionListener(mOnCompletionListener);
            mMediaController.setOnEventListener(mOnEventListener);
        }

        // The listener is built on the application context, but the callback still casts
        // getContext() to Activity, so this view must live in an Activity.
        orientationEventListener = new OrientationEventListener(getContext().getApplicationContext(),
                SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Angles 56 to 124 request reverse landscape and angles 236 to 304 request
                // landscape. Other angles change nothing, so the sensor never brings back
                // portrait.
                if (orientation > 55 && orientation < 125) { // 是否旋转了90度
                    ((Activity) getContext()).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); // 设置反向横屏
                } else if (orientation > 235 && orientation < 305) { // 是否旋转了270度
                    ((Activity) getContext()).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置横屏
                }
            }
        };
    }

    private IVideoPlayer.OnPlayStateChangeListener mOnPlayStateChangeListener
            = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onOpenVideo() {
        }

        @Override
        public void onFirstPlay() {
            // On the first frame, the first-load indicator is hidden, the controls are shown and
            // the play status is set to playing.
            if (mMediaController != null){
                mMediaController.hideFirstLoading();
                mMediaController.show();
                mMediaController.setPlayStatus(true);
            }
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

        @Override
        public void onStartEvent() {
            // Start and pause events keep the controller's play status in sync.
            mMediaController.setPlayStatus(true);
        }

        @Override
        public void onPauseEvent() {
            mMediaController.setPlayStatus(false);
        }
    };

    private IVideoPlayer.OnCompletionListener mOnCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            // Ending more than 5000 ms before the duration is an interruption: with a 60000 ms
            // video, ending at 50000 shows the loading error, while ending at 56000 resets
            // playback. A null player counts as a normal end.
            if (mp != null && mp.getCurrentPosition() < mp.getDuration() - 5000){ // 播放中断
                if (mMediaController != null) {
                    mMediaController.showLoadingError();
                }
            } else {
                if (mMediaController != null) {
                    mMediaController.resetPlayback();
                }
            }
        }
    };

    private IVideoPlayer.OnErrorListener mOnErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            AppLogger.error(this, "player onError: " + what + "/" + extra);
            if (mMediaController != null) {
                // Playback is stopped before the error is shown, and a toast then shows both error
                // codes.
                mMediaController.stopPlayback();
                mMediaController.showLoadingError();
            }
            ToastUtil.showMessage2(getContext(), "播放器出错(" + what + "/" + extra + ")");
            return false;
        }
    };

    private VideoMediaController.MediaControllerListener mOnEventListener =
            new VideoMediaController.MediaControllerListener() {
        @Override
        public void onTimeCheck() {

        }

        @Override
        public void onPlayPositionLeft(int position) {

        }

        @Override
        public void onToggleScreen() {
            // The controller's full-screen event only goes to landscape; returning to portrait is
            // handled by back.
            setScreenHorizontal();
        }

        @Override
        public void onPlayItemSelected(int position) {

        }

        @Override
        public void onBackPressed() {
            // Back from the controller leaves landscape; in portrait it does nothing here.
            if (isLandscape){
                toggleScreen();
            }
        }

        @Override
        public void onLockStateChanged(boolean mIsLocked) {
            // Locking freezes the sensor-driven flips; unlocking re-enables them whatever the
            // current orientation is.
            if (mIsLocked){
                orientationEventListener.disable();
            } else {
                orientationEventListener.enable();
            }
        }

        @Override
        public void onUploadByIntervalHandler() {

        }
    };

    /**
     * Anything other than ORIENTATION_LANDSCAPE, including an undefined orientation, is treated as
     * portrait.
     */
    public void onActivityConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenToHorizontal();
        } else {
            screenToVertical();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizing waits for attach, when the parent has given this view layout params that
        // setViewSize can edit.
        initViewSize();
    }

    /**
     * Releases the controller and stops the orientation sensor; call this from the host's
     * teardown.
     */
    public void onDestroy() {
        if (mMediaController != null){
            mMediaController.onDestroy();
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window pauses a playing video; it does not stop it.
        onPauseVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape is consumed to return to portrait. Other keys, and back in portrait,
        // return false so the host handles them.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLandscape) {
            toggleScreen();
            return true;
        }
        return false;
    }

    public void onPauseVideo() {
        if (mMediaController != null
                && mMediaController.getCommonVideoView() != null
                && mMediaController.getCommonVideoView().isPlaying()) {
            mMediaController.getCommonVideoView().pause();
        }
    }

    /**
     * The surface is set to 16:9 of the screen height while this container fills its parent.
     */
    protected void screenToHorizontal() {
        isLandscape = true;
        setVideoViewHorizontal();
        setViewSize(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
        if (mMediaController != null) {
            mMediaController.setMediaControllerOrientation(true);
        }
        if (mScreenOrientationChangeListener != null) {
            mScreenOrientationChangeListener.onScreenToHorizontal();
        }
    }

    protected void screenToVertical() {
        isLandscape = false;
        // Restores the portrait box and sets the surface to videoWidth by videoHeight, undoing
        // setVideoViewHorizontal.
        setViewSize(this, LayoutParams.MATCH_PARENT, videoHeight);
        setViewSize(findViewById(R.id.common_surface_videoView), videoWidth, videoHeight);
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (mMediaController != null) {
            mMediaController.setMediaControllerOrientation(false);
        }

        if (mScreenOrientationChangeListener != null) {
            mScreenOrientationChangeListener.onScreenToVertical();
        }
    }

    /**
     * Only requests the orientation; the layout changes once the configuration change comes back
     * through onActivityConfigurationChanged. Contexts that are not an Activity are ignored.
     */
    public void setScreenHorizontal() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置横屏
            isLandscape = true;
        }
    }

    public void setScreenOrientationChangeListener(ScreenOrientationListener l) {
        this.mScreenOrientationChangeListener = l;
    }

    public void setScreenVertical() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏
            isLandscape = false;
        }
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    protected void setVideoViewHorizontal(){
        View surfaceVideoView = findViewById(R.id.common_surface_videoView);
        if (surfaceVideoView != null) {
            ViewGroup.LayoutParams lp = surfaceVideoView.getLayoutParams();
            // Width follows height at 16:9: a screen height of 1080 px gives 1080 * 16 / 9 = 1920
            // px.
            lp.width = DensityUtils.getScreenHeight(getContext()) * 16 / 9;
            lp.height = DensityUtils.getScreenHeight(getContext());
            surfaceVideoView.setLayoutParams(lp);
        }
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * A null view is skipped, but a non-null view must already have layout params.
     */
    protected void setViewSize(View view, int width, int height){
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * Replaces the controller's play list with this one item and loads it with the first-load
     * indicator.
     */
    public void startPlay(BasePlayListItem playItem) {
        ArrayList<BasePlayListItem> list = new ArrayList<>();
        list.add(playItem);
        mMediaController.setPlayList(list);
        mMediaController.setPlayVideoPath(true);
    }

    /**
     * Chooses the opposite of isLandscape, which may already have been set by a request whose
     * configuration change has not arrived yet.
     */
    public void toggleScreen() {
        if (isLandscape) {
            setScreenVertical();
        } else {
            setScreenHorizontal();
        }
    }

    public interface ScreenOrientationListener {
        void onScreenToHorizontal();

        void onScreenToVertical();
    }
}
