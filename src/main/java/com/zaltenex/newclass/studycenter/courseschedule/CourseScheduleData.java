/*
 * Holds a list of course schedules and a flag saying whether they have been loaded; both are plain
 * mutable fields read and written through getters and setters, with no checks.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

import java.util.List;

public class CourseScheduleData {
    private List<CourseScheduleInfo> schedules;
    private boolean loaded;

    public List<CourseScheduleInfo> getSchedules() {
        return schedules;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setSchedules(List<CourseScheduleInfo> schedules) {
        this.schedules = schedules;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
