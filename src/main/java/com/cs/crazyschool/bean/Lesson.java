/*
 * Describes one lesson, read by Gson, and derives a room number and a replay flag from its raw
 * fields.
 */
package com.cs.crazyschool.bean;

import com.google.gson.annotations.SerializedName;

public class Lesson {

//    {
//        "seq": 1,
//            "mediaId": 80,
//            "number": 1,
//            "length": "11:00",
//            "title": "live1-第一次课程",
//            "recordState": "recordComplete",
//            "endtime": 1459503300000,
//            "courseId": 15,
//            "webinarId": "329186402",
//            "id": 61,
//            "type": "video",
//            "state": "published",
//            "free": 0,
//            "starttime": 1459501800000
//    }

    public static final int LIVE_STATE_ONGOING = 1;
    public static final int LIVE_STATE_NOT_STARTED = 2;
    public static final int LIVE_STATE_OVER = 3;

    public int seq;
    public int mediaId;
    public int number;
    public String length;
    public String title;
    public String recordState;
    /**
     * Gson reads this from either "endTime" or "endtime" and writes it as "endTime". The same
     * holds for startTime below.
     */
    @SerializedName(value = "endTime", alternate = {"endtime"})
    public long endTime;
    public int courseId;
    public String webinarId;
    public long id;
    public String type;
    public String state;
    public int free;
    public int liveState;  //直播状态
    @SerializedName(value = "startTime", alternate = {"starttime"})
    public long startTime;

    /**
     * 获取直播课时的房间号
     */
    public int getLiveRoomId() {
        try {
            // Parses webinarId as a decimal int. A null, non-numeric or out-of-range value throws
            // NumberFormatException and yields 0, so "123" gives 123 and "abc" gives 0.
            return Integer.valueOf(webinarId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only the exact type "video" allows replay. Null or any other type, such as "live", returns
     * false.
     */
    public boolean canReplay() {
        // 视频类型的课时可回放
        return "video".equals(type);
    }
}
