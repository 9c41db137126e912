package com.zaltenex.newclass.utils;

import android.app.Activity;

import com.lorlanex.android.liveplatform.LiveEntrance;

/**
 * Enters a live lesson's room, and gives the window around a lesson in which its room can be
 * entered: the times are in milliseconds.
 */
public class LiveRoomLauncher {

    private static final long HALF_HOUR = 30 * 60 * 1000L;
    private static final long ONE_HOUR = 60 * 60 * 1000L;

    private final long sid;
    private final long subSid;
    private final String courseName;
    private final String token;
    private final Activity activity;
    private final long lessonId;
    private final long roomId;

    public LiveRoomLauncher(long sid, long subSid, String courseName, String token, Activity activity,
                            long lessonId, long roomId) {
        this.sid = sid;
        this.subSid = subSid;
        this.courseName = courseName;
        this.token = token;
        this.activity = activity;
        this.lessonId = lessonId;
        this.roomId = roomId;
    }

    /**
     * Enters the room as the logged-in user.
     */
    public void launch() {
        LiveEntrance.enterChannel(activity, sid, subSid, lessonId, courseName, roomId);
    }

    public static long subtractTwoHours(long time) {
        return time - 2 * ONE_HOUR;
    }

    public static long subtractHalfHour(long time) {
        return time - HALF_HOUR;
    }

    public static long addOneHour(long time) {
        return time + ONE_HOUR;
    }

    /**
     * The end of the window after a lesson ends: one hour later.
     */
    public static long addHourOffset(long time) {
        return time + ONE_HOUR;
    }
}
