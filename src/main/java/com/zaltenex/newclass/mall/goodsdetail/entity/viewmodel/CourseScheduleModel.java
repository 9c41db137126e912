/*
 * Wraps one CourseScheduleInfo as a list item, reachable only through its getter and setter.
 * type() passes this item to the shared GoodsDetailLayoutFactory instance to get the course
 * schedule layout.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * 课程模块视图本体
 */
public class CourseScheduleModel implements AdapterItem {

    private CourseScheduleInfo courseScheduleInfo;

    public CourseScheduleInfo getCourseScheduleInfo() {
        return courseScheduleInfo;
    }

    public void setCourseScheduleInfo(CourseScheduleInfo courseScheduleInfo) {
        this.courseScheduleInfo = courseScheduleInfo;
    }

    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getCourseScheduleLayout(this);
    }
}
