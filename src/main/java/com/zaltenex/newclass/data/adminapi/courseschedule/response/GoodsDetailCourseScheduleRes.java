/*
 * Carries one schedule detail plus a schedule count, both inside the inner
 * GoodsGroupCourseScheduleInfo held under data.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.response;

import com.zaltenex.newclass.data.adminapi.AdminApiBaseData;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

public class GoodsDetailCourseScheduleRes extends AdminApiBaseData {

    private GoodsGroupCourseScheduleInfo data;

    public GoodsGroupCourseScheduleInfo getData() {
        return data;
    }

    public void setData(GoodsGroupCourseScheduleInfo data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing instance, as in
     * res.new GoodsGroupCourseScheduleInfo(), and each instance keeps a reference to that outer
     * object.
     */
    public class GoodsGroupCourseScheduleInfo {

        private CourseScheduleInfo courseSchedule;
        /**
         * Stored on its own; nothing here computes it from courseSchedule, which holds only one
         * schedule.
         */
        private int courseScheduleNum; // 课表数量

        public CourseScheduleInfo getCourseSchedule() {
            return courseSchedule;
        }

        public int getCourseScheduleNum() {
            return courseScheduleNum;
        }

        public void setCourseSchedule(CourseScheduleInfo courseSchedule) {
            this.courseSchedule = courseSchedule;
        }

        public void setCourseScheduleNum(int courseScheduleNum) {
            this.courseScheduleNum = courseScheduleNum;
        }
    }
}
