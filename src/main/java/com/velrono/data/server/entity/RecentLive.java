/*
 * Holds a title, several long and int numbers, category, teacher, product and goods names, and
 * start_time and end_time. A second group of private fields is exposed only through getters, and
 * nothing in the class assigns them, so those getters return null, 0 or false until the fields are
 * filled from outside.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class RecentLive implements Serializable {
    public String title;
    public long topid;
    public long sid;
    public long lastLessonId;
    public long id;
    public long start_time;
    public long end_time;
    /**
     * positionOfAdapter is a plain int like the others; the class does not tie it to any other
     * field.
     */
    public int positionOfAdapter;
    public String secondCategoryName;
    public int secondCategoryId;
    public String categoryName;
    public int teacherId;
    public String teacherName;
    public String cname;
    public int productId;
    public String productName;
    public int categoryId;
    public int goodsId;
    public int task_id;
    public String goodsName;
    /**
     * These seven private fields each have a getter and no setter in this class.
     */
    private String belongSeatNum;
    private long liveLessonId;
    private String liveLessonName;
    private int currentLessonId;
    private String liveTime;
    private boolean playBackUpdated;
    private String categoryAliasName;

    public String getBelongSeatNum() {
        return belongSeatNum;
    }

    public long getLiveLessonId() {
        return liveLessonId;
    }

    public String getLiveLessonName() {
        return liveLessonName;
    }

    public int getCurrentLessonId() {
        return currentLessonId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public boolean isPlayBackUpdated() {
        return playBackUpdated;
    }

    public String getCategoryAliasName() {
        return categoryAliasName;
    }
}
