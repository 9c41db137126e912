/*
 * Holds one open course: its ids, teacher details, title, image, start, now and end times, a live
 * state and a view count, plus three int constants 1, 2 and 3 named ongoing, not started and over.
 */
package com.cs.crazyschool.bean;

public class OpenCourse {
    public static final int STATE_ONGOING = 1;
    public static final int STATE_NOT_STARTED = 2;
    public static final int STATE_OVER = 3;

    public int id;

    public int courseId;

    public String teacherAvatar;
    public String teacherName;
    public int teacherId;
    public String teacherTitle;

    public String title;
    public String image;

    public long startTime;
    public long nowTime;
    public long endTime;

    public int liveState;

    public int viewedNum;
}
