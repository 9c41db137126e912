/*
 * String codes for a lesson's type, compared as plain strings: live playback, test paper, live
 * lesson, or recorded video.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.entity;

public class LessonType {
    /**
     * 直播回放课节，即非实时直播课节
     */
    public static final String LIVE_PLAYBACK = "live_playback";

    public static final String PAPER = "test_paper";
    public static final String LIVE = "live_lesson";
    /**
     * 点播课节，即视频录制课节
     */
    public static final String VIDEO_WARE = "video_ware";
}
