/*
 * Full detail of one checkpoint task: ids, class, times, a boxed status, categories, title, type,
 * group, score and star. It also has four parts, for a lesson, a live, material and a paper, each
 * a plain reference that stays null unless set.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CheckPointTypeTaskDetail implements Serializable {
    public int task_id;
    public String classes;
    public long start_time;
    public long end_time;
    /**
     * Boxed, so it can be null, while the other numbers here default to 0.
     */
    public Integer status;
    public int second_category;
    public int category_id;
    public String title;
    public int type;
    public CheckPointTypeLessonDetail course;
    public CheckPointTypeTaskDetail.LiveBean live;
    public CheckPointTypeMaterialDetail material;
    public CheckPointTypePaperDetail paper;
    public int group_id;
    public int score;
    public float star;

    /**
     * Bundles the three nested types of CheckPointTypeLiveDetail into one object.
     */
    public static class LiveBean implements Serializable {
        public CheckPointTypeLiveDetail.CheckPointTypeLiveCourseDetail course;
        public CheckPointTypeLiveDetail.CheckPointTypeLivePaperChildDetail paper;
        public CheckPointTypeLiveDetail.CheckPointTypeEnterLiveDetail live;
    }
}
