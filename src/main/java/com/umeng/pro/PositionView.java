/*
 * Listener for CourseScheduleAllView that also takes an integer position.
 */
package com.umeng.pro;

public interface PositionView extends Listener<CourseScheduleAllView> {
    void setPosition(int position);
}
