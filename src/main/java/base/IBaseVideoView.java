/*
 * Declares the contract of a video view that owns an IVideoPlayer. It takes a path or Uri,
 * controls and queries playback, and follows the screen's lifecycle through onStart, onPause,
 * onStop and onResume. The listener setters hand the player's callbacks to the caller. Because it
 * extends IVideoView, getCurrentPosition is declared in both interfaces.
 */
package base;

import android.net.Uri;

/**
 * 视频播放界面接口：播放器持有者，随界面生命周期播放和暂停
 */
public interface IBaseVideoView extends IVideoView {

    void setVideoPath(String path);

    void setVideoURI(Uri uri);

    void start();

    void pause();

    void resume();

    void release();

    void stopPlayback();

    /**
     * The position is in milliseconds as a long, while IPlayer.seekTo takes an int.
     */
    void seekTo(long msec);

    /**
     * 设置准备完成后跳转到的位置
     */
    void setPosition(long position);

    boolean isPlaying();

    boolean isInPlaybackState();

    long getCurrentPosition();

    long getDuration();

    void setRate(float speed);

    float getCurrentPlayRate();

    void setVolume(float leftVolume, float rightVolume);

    IVideoPlayer getMediaPlayer();

    /**
     * 界面回到前台时按之前的播放状态决定是否继续播放
     */
    void judeResumePlay();

    void onStart();

    void onStop();

    void onPause();

    /** Nothing to do by default: playback resumes in onStart. */
    default void onResume() {
    }

    void setOnPreparedListener(IVideoPlayer.OnPreparedListener listener);

    void setOnCompletionListener(IVideoPlayer.OnCompletionListener listener);

    void setOnErrorListener(IVideoPlayer.OnErrorListener listener);

    void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener listener);

    void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener listener);
}
