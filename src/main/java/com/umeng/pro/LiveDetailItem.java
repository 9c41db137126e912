/*
 * A list adapter item that holds a live lesson detail, its click listener and a live flag. It also
 * has a static helper that picks which lesson to play from a list.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

public class LiveDetailItem implements AdapterItem {

    private GoodsLiveDetailBean detail;
    private LiveCourseHolder.LiveCourseClickListener callback;
    private boolean live;

    public GoodsLiveDetailBean getDetail() {
        return detail;
    }

    public LiveCourseHolder.LiveCourseClickListener getCallback() {
        return callback;
    }

    public boolean isLive() {
        return live;
    }

    public void setDetail(GoodsLiveDetailBean detail) {
        this.detail = detail;
    }

    public void setCallback(LiveCourseHolder.LiveCourseClickListener callback) {
        this.callback = callback;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * 从同一个直播列表中选择可播放的课程
     * 在直播列表中选择时间可用的
     * 若有多个直播课程在直播时间内，且地址都可用，去开始时间最早的播放
     *
     * @param goodsList 待检查的直播课程列表
     * @return 选择出来的直播课程
     */
    public static GoodsLiveDetailBean selectPlayableLive(List<GoodsLiveDetailBean> goodsList) {
        // Returns null when no lesson is live with an m3u8 URL. An empty list returns null, while
        // a null list throws on size().
        GoodsLiveDetailBean findItem = null;
        for (int j = 0; j < goodsList.size(); j++) {
            GoodsLiveDetailBean item = goodsList.get(j);

            //正在直播的记录
            if (LiveTimeUtils.isLive(item.startTime, item.endTime)) {
                //liveUrl包含.m3u8才可以播放
                if (!TextUtils.isEmpty(item.liveUrl) && item.liveUrl.contains(".m3u8")) {
                    // Among qualifying lessons, the earliest startTime wins. On a tie the one
                    // earlier in the list stays, because the comparison is strict. For start times
                    // 100, 80 and 80, the second lesson is chosen.
                    if (findItem == null || item.startTime < findItem.startTime) {
                        findItem = item;
                    }
                } else {
                    AppLogger.error("live url ", item.id + " / " + item.liveLessonName + " live url is empty");
                }
            }
        }
        return findItem;
    }

    @Override
    public int type() {
        // This is the fixed adapter view type for this item.
        return 2;
    }
}
