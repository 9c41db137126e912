/*
 * Abstract base for a video player that holds one slot for each of eight callback kinds, leaving
 * getVideoAspectRatio and the playback itself to subclasses. Callers register listeners through
 * the setters, and subclasses read the protected fields to fire the callbacks, since nothing in
 * this class calls any listener. The int constants name player codes and are only declared here.
 */
package base;

/**
 * 视频播放器接口
 */
public abstract class IVideoPlayer implements IPlayer {
    /**
     * Public codes that no code in this class reads or passes on; their use lies with the
     * subclasses and callers that compare against them.
     */
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    /**
     * Each slot is null until its setter runs, so a subclass must check for null before calling
     * it.
     */
    protected OnBufferingUpdateListener mOnBufferingUpdateListener;
    protected OnCompletionListener mOnCompletionListener;
    protected OnErrorListener mOnErrorListener;
    protected OnInfoListener mOnInfoListener;
    protected OnPlayStateChangeListener mOnPlayStateChangeListener;
    protected OnPreparedListener mOnPreparedListener;
    protected OnSeekCompleteListener mOnSeekCompleteListener;
    protected OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * 播放器缓存监听
     */
    public interface OnBufferingUpdateListener {
        /**
         * Three separate callbacks; when and in what order they fire is decided by the subclass
         * that calls them, and percent is passed through as given.
         */
        public abstract void onBufferEnd();

        public abstract void onBufferStart();

        public abstract void onBufferingUpdate(IVideoPlayer mp, int percent);
    }

    /**
     * 播放完成监听
     */
    public interface OnCompletionListener {
        public abstract void onCompletion(IVideoPlayer mp);
    }

    /**
     * 播放失败监听
     */
    public static interface OnErrorListener {
        /**
         * The boolean result is left for the calling subclass to interpret, and onInfo has the
         * same shape. The player argument lets one listener serve several players.
         */
        public abstract boolean onError(IVideoPlayer mp, int what, int extra);
    }

    /**
     * 播放器信息监听
     */
    public static interface OnInfoListener {
        public abstract boolean onInfo(IVideoPlayer mp, int what, int extra);
    }

    /**
     * 播放状态变化监听(停止，播放，暂停)
     */
    public static interface OnPlayStateChangeListener {

        /**
         * 第一次开始播放
         */
        public void onFirstPlay();

        /**
         * 媒体播放
         */
        public void onMediaPlay();

        /**
         * 媒体暂停
         */
        public void onMediaPause();

        /**
         * 停止播放
         */
        public void onStop();

        /**
         * 打开播放
         */
        public void onOpenVideo();

        /**
         * 开始事件
         */
        public void onStartEvent();

        /**
         * 暂停事件
         */
        public void onPauseEvent();


    }

    /**
     * 播放器准备完毕监听
     */
    public interface OnPreparedListener {
        public abstract void onPrepared(IVideoPlayer mp);
    }

    /**
     * 拖动完毕监听
     */
    public interface OnSeekCompleteListener {
        public abstract void onSeekComplete(IVideoPlayer mp);
    }

    /**
     * 视频尺寸宽高监听
     */
    public interface OnVideoSizeChangedListener {
        public abstract void onVideoSizeChanged(IVideoPlayer mp, int width, int height);
    }

    /**
     * Every concrete player supplies this value; nothing here limits its range.
     */
    public abstract float getVideoAspectRatio();

    /**
     * Each setter stores the given reference as it is, so a second call drops the earlier listener
     * and null clears the slot.
     */
    public void setOnBufferingUpdateListener(
            OnBufferingUpdateListener mOnBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = mOnBufferingUpdateListener;
    }

    public void setOnCompletionListener(
            OnCompletionListener mOnCompletionListener) {
        this.mOnCompletionListener = mOnCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    public void setOnInfoListener(OnInfoListener mOnInfoListener) {
        this.mOnInfoListener = mOnInfoListener;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
        this.mOnPlayStateChangeListener = onPlayStateChangeListener;
    }

    public void setOnPreparedListener(
            OnPreparedListener mOnPreparedListener) {
        this.mOnPreparedListener = mOnPreparedListener;
    }

    public void setOnSeekCompleteListener(
            OnSeekCompleteListener mOnSeekCompleteListener) {
        this.mOnSeekCompleteListener = mOnSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener mOnVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
    }
}
