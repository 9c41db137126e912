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

    public DBCourseSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(DBCourseSchedule schedule) {
        this.schedule = schedule;
    }

    public void setSelectedLessonId(int selectedLessonId) {
        this.selectedLessonId = selectedLessonId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DBScheduleLesson> getPlayList() {
        return playList;
    }

    public int getSelectedLessonId() {
        return selectedLessonId;
    }

    public boolean isSuccess() {
        return success;
    }
}
