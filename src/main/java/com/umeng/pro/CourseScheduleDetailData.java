package com.umeng.pro;

import com.velrono.data.db.entity.DBCourseSchedule;
import com.velrono.data.db.entity.DBScheduleLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * One course schedule as the schedule screen shows it: the schedule with its stages, the
 * playable lessons in play order, the lesson to start with and whether loading succeeded.
 */
public class CourseScheduleDetailData {

    private DBCourseSchedule schedule;

    private final List<DBScheduleLesson> playList = new ArrayList<>();

    private int selectedLessonId = -1;

    private boolean success;

    public DBCourseSchedule a() {
        return schedule;
    }

    public void a(DBCourseSchedule schedule) {
        this.schedule = schedule;
    }

    public void a(int selectedLessonId) {
        this.selectedLessonId = selectedLessonId;
    }

    public void a(boolean success) {
        this.success = success;
    }

    public List<DBScheduleLesson> b() {
        return playList;
    }

    public int c() {
        return selectedLessonId;
    }

    public boolean d() {
        return success;
    }
}
