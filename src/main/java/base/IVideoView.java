/*
 * Declares one query, the playback position, which IBaseVideoView extends.
 */
package base;

/**
 * 能报告播放进度的视频界面
 */
public interface IVideoView {

    long getCurrentPosition();
}
