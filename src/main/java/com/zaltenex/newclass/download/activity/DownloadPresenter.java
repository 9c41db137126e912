/*
 * Contract for loading one course's downloaded videos by goodsId and deleting a single download.
 */
package com.zaltenex.newclass.download.activity;

public interface DownloadPresenter {
    /**
     * 加载某个课程下的视频
     */
    void loadVideos(int goodsId);

    void deleteVideo(long downloadId, long videoId, String downloadFilePath);

}
