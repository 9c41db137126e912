/*
 * Lesson study states: -1 not studied, 0 studying, 1 finished.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.entity;

public class LessonStudyState {
    public static final int UN_STUDY = -1;
    public static final int STUDYING = 0;
    public static final int FINISH = 1;
}
