/*
 * Turns touch gestures on a player overlay into seek, brightness and volume adjustments, plus tap
 * and double-tap callbacks. Every touch passes through onTouchEvent into a GestureDetector. onDown
 * snapshots the starting brightness, volume and playback position, and each later scroll or fling
 * computes a new value from the total offset since that down event, not from the per-step deltas.
 * The first scroll picks a mode from its direction and, for vertical drags, from the half of the
 * view it started in, and mTouchMode keeps that mode until the next down. Subclasses supply the
 * current position and receive results through the abstract hooks, and setTotalTime sets how far a
 * seek swipe reaches.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 *
 * 媒体播放控制器基类，用于播放时的手势控制，
 * 实现了调节音量、调节播放进度、调节亮度以及双击操作
 */
public abstract class BaseMediaController extends RelativeLayout {

    private int mWidth;
    private int mHeight;
    private BrightnessManager mBrightnessManager;
    private VolumeManager mVolumeManager;
    private GestureDetector mGestureDetector;
    private int mInitBrightness;
    private int mInitVolume;
    private long mInitProgress;
    private int mMaxVolume;
    /**
     * The adjustment the current gesture is locked into; reset to TOUCH_MODE_TAP on each down and
     * set by the first setBrightness, setVolume or setForwardOrBackwardProgress call that gets
     * past its checks.
     */
    private int mTouchMode;
    // Touch Mode
    private final int TOUCH_MODE_TAP = 0;
    private final int TOUCH_MODE_ADJUST_BRIGHTNESS = 2;
    private final int TOUCH_MODE_ADJUST_VOLUME = 3;
    private final int TOUCH_MODE_ADJUST_PROGRESS = 4;
    private final float VALVE = 3.0F;

    //视频时长与滑动进度的一个系数
    private long mProgressForwardFactor;
    /**
     * Target position in milliseconds from the latest seek drag; cleared to 0 on each down.
     */
    private long mForwardOrBackwardProgress;
    //是否锁屏
    protected boolean mIsLocked = false;
    /**
     * Copy of the last ACTION_DOWN, kept so the release can measure the whole horizontal drag; the
     * previous copy is recycled before it is replaced.
     */
    private MotionEvent mDownEvent;
    /**
     * 是否正在通过滑动调节播放进度
     */
    private boolean mIsScrollProgress;

    public boolean isNeedChangeVolumeOrBright = true;

    public BaseMediaController(Context context) {
        super(context);
        init(context);
    }

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called on every down, so all offsets in a gesture are relative to the values read here.
     */
    private void getInitSettingsValue() {
        mInitBrightness = mBrightnessManager.getUserBrightness();
        mInitVolume = mVolumeManager.getCurrentVolume();
        mInitProgress = getCurrentProgress();
        mForwardOrBackwardProgress = 0;
        mTouchMode = TOUCH_MODE_TAP;
    }

    protected abstract long getCurrentProgress();

    private void init(final Context context) {
        mTouchMode = TOUCH_MODE_TAP;
        mBrightnessManager = new BrightnessManager(context);
        mVolumeManager = VolumeManager.getInstance(context);
        mMaxVolume = mVolumeManager.getMaxVolume();

        mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true lets the detector keep delivering the rest of this gesture.
            getInitSettingsValue();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (isEnableDoubleClick()) {
                performDoubleClick();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Fires only once the detector rules out a double tap, so a double tap does not also
            // trigger performClick.
            performClick();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // While locked, or when the subclass disables adjustments, the scroll is consumed
            // without changing anything.
            if (mIsLocked || !isEnableChangesSettings()) return true;
            Log.d("BMC", "onScroll: " + mTouchMode + " " + distanceX + " " + distanceY);
            // Only the first scroll of a gesture chooses the mode; for example distanceX 12 and
            // distanceY 3 becomes a seek, and vertical movement is then ignored until the next
            // down.
            if (mTouchMode == TOUCH_MODE_TAP) {
                // 滑动的方向
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // Marks a scroll-seek so that ACTION_UP in onTouchEvent reports the final
                    // position.
                    mIsScrollProgress = true;
                    setForwardOrBackwardProgress(e2.getX() - e1.getX(), false);
                } else {
                    // Vertical drags that start left of mWidth / 2 adjust brightness; those on the
                    // right half adjust volume.
                    if (e1.getX() < mWidth / 2.0) {
                        // 调整亮度
                        setBrightness(e2.getY() - e1.getY());
                    } else {
                        // 调整音量
                        setVolume(e2.getY() - e1.getY());
                    }
                }
            } else if (mTouchMode == TOUCH_MODE_ADJUST_BRIGHTNESS) {
                setBrightness(e2.getY() - e1.getY());
            } else if (mTouchMode == TOUCH_MODE_ADJUST_PROGRESS) {
                mIsScrollProgress = true;
                setForwardOrBackwardProgress(e2.getX() - e1.getX(), false);
            } else if (mTouchMode == TOUCH_MODE_ADJUST_VOLUME) {
                setVolume(e2.getY() - e1.getY());
            }
            return true;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mIsLocked || !isEnableChangesSettings()) return true;
            if (mTouchMode == TOUCH_MODE_TAP) {
                // Same mode choice as onScroll, but by velocity; a seek from a fling is reported
                // with isTouchSeek true.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setForwardOrBackwardProgress(e2.getX() - e1.getX(), true);
                } else {
                    if (e1.getX() < mWidth / 2.0) {
                        // 调整亮度
                        setBrightness(e2.getY() - e1.getY());
                    } else {
                        // 调整音量
                        setVolume(e2.getY() - e1.getY());
                    }
                }
            } else if (mTouchMode == TOUCH_MODE_ADJUST_BRIGHTNESS) {
                setBrightness(e2.getY() - e1.getY());
            } else if (mTouchMode == TOUCH_MODE_ADJUST_PROGRESS) {
                setForwardOrBackwardProgress(e2.getX() - e1.getX(), true);
            } else if (mTouchMode == TOUCH_MODE_ADJUST_VOLUME) {
                setVolume(e2.getY() - e1.getY());
            }
            return true;
        }

    };

    /**
     * Only acts in landscape; in portrait it returns before mTouchMode is set, so a later scroll
     * can still choose another mode.
     */
    private void setBrightness(final float distanceY) {
        // 仅横屏时调节
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        // Scales the vertical offset so a full-height drag spans 255; dragging up gives a negative
        // distanceY and raises brightness. E.g. mHeight 1080, start 100, drag up 540 px gives 100
        // + 127.5 = 227.5.
        float brightness = distanceY * 255 / mHeight;
        float userBrightness = mInitBrightness - brightness;

        // The value passed to onBrightnessChanged is clamped to 1..255.
        if (userBrightness > 255) {
            userBrightness = 255;
        }

        if (userBrightness < 1f) {
            userBrightness = 1f;
        }

        mBrightnessManager.setScreenBrightness(mInitBrightness - brightness);

        onBrightnessChanged(userBrightness);
        mTouchMode = TOUCH_MODE_ADJUST_BRIGHTNESS;
    }

    private void setForwardOrBackwardProgress(final float distanceX, final boolean isTouchSeek) {
        // Start position plus mProgressForwardFactor seconds per full-width swipe. E.g. factor 60,
        // width 1920, drag right 960 px gives start + 30000 ms; left drags subtract, and the
        // result is not clamped here.
        mForwardOrBackwardProgress = mInitProgress + (long) (mProgressForwardFactor * distanceX / mWidth * 1000);
        onProgressChanged(mForwardOrBackwardProgress, isTouchSeek);
        mTouchMode = TOUCH_MODE_ADJUST_PROGRESS;
    }

    private void setVolume(final float distanceY) {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        // Offset in volume steps, truncated toward zero: with mMaxVolume 15 and mHeight 1080, a
        // 100 px drag up gives -1.39, which becomes -1 and raises the volume one step.
        int volumeOffset = (int) (distanceY * mMaxVolume / mHeight);
        float uservolume = mInitVolume - volumeOffset;

        // The value passed to onVolumeChanged is clamped to 0..mMaxVolume.
        if (uservolume > mMaxVolume) {
            uservolume = mMaxVolume;
        }

        if (uservolume < 0) {
            uservolume = 0;
        }

        mVolumeManager.setVolume(mInitVolume - volumeOffset);

        onVolumeChanged(uservolume);
        mTouchMode = TOUCH_MODE_ADJUST_VOLUME;
    }

    /**
     * 触发改变播放进度
     *
     * @param progress
     */
    protected abstract void seekTo(long progress);

    /**
     * 当双击播放时
     */
    protected void performDoubleClick() {

    }

    /**
     * 设置是否可以双击播放
     *
     * @return
     */
    protected boolean isEnableDoubleClick() {

        return true;
    }

    public void onDestroy() {
        // Hands brightness back to the system setting when the player is torn down.
        mBrightnessManager.restoreSystemBrightness();
    }


    /**
     * 修改播放进度时
     *
     * @param forward
     * @param isTouchSeek
     */
    protected abstract void onProgressChanged(long forward, boolean isTouchSeek);

    /**
     * 改变屏幕亮度时
     *
     * @param progress
     */
    protected abstract void onBrightnessChanged(float progress);

    /**
     * 改变音量时
     *
     * @param volume
     */
    protected abstract void onVolumeChanged(float volume);

    /**
     * 改变完成
     */
    protected abstract void onChangeCompleted();

    /**
     * Subclasses return false to make onScroll and onFling consume gestures without adjusting
     * anything.
     */
    protected boolean isEnableChangesSettings() {

        return true;
    }

    /**
     * Seconds that a full-width swipe seeks: the whole length for media under a minute, otherwise
     * sqrt(minutes) * 60, truncated to whole seconds. E.g. 30 s gives 30, 4 minutes gives 120, 100
     * minutes gives 600.
     */
    protected void setTotalTime(final long totalTime) {
        double minutes = (float) (totalTime / 60000.0);
        mProgressForwardFactor = (int) (minutes < 1 ? totalTime / 1000.0F
                : Math.sqrt(minutes) * 60);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All gesture scaling divides by these sizes.
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The framework may reuse the event it passes after dispatch, so a copy is kept.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mDownEvent != null) mDownEvent.recycle();
            mDownEvent = MotionEvent.obtain(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP && mIsScrollProgress) {
            // Reports the final seek from the whole down-to-up distance with isTouchSeek true; the
            // scroll updates before it carry false.
            mIsScrollProgress = false;
            setForwardOrBackwardProgress(event.getX() - mDownEvent.getX(), true);
        }

        // Every event, including the down and up handled above, still goes to the detector.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

}
