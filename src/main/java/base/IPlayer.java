/*
 * Declares the player's operations: a data source from a path or from a Context and Uri, and a
 * SurfaceHolder or Surface to draw on. It then covers prepare or prepareAsync, playback control
 * with start, pause, stop and seek, and reset, release and safeRelease, plus queries for state,
 * size, speed and volume.
 */
package base;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 播放器基础接口：数据源、显示、播放控制和状态查询
 */
public interface IPlayer {

    void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, IllegalStateException;

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void prepare() throws IOException, IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    /**
     * Milliseconds as an int, unlike the long positions returned by getCurrentPosition and
     * getDuration.
     */
    void seekTo(int msec) throws IllegalStateException;

    void reset();

    void release();

    /**
     * 释放播放器，可重复调用
     */
    void safeRelease();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * 网络速度（字节/秒）
     */
    long getNetSpeed();

    void setRate(float speed);

    void setVolume(float left, float right);
}
