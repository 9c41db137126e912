/*
 * Holds one schedule's fields through setters, with getters for only some of them. Its three final
 * id lists are handed out by reference, so callers append to them directly.
 */
package com.umeng.pro;

import java.util.ArrayList;

/**
 * A downloaded course schedule: its fields, how many of its lessons are downloaded and their
 * sizes, and three id lists (lesson, hq lesson, download) that grow together, index n naming one
 * lesson.
 */
public class DownloadedCourseSchedule {

    private int scheduleId;
    private String scheduleName;
    private String alias;
    private int categoryId;
    private String categoryName;
    private int displayState;
    private int sortNum;
    private int goodsId;
    /**
     * downloadCount and totalSize are stored as given and are not recomputed when the lists
     * change, so whoever fills the lists must set them too.
     */
    private int downloadCount;
    private long totalSize;
    /**
     * Final, so the list objects never change. The three lists stay aligned by index only if every
     * caller appends to all three for each lesson.
     */
    private final ArrayList<Integer> lessonIds = new ArrayList<>();
    private final ArrayList<Integer> hqLessonIds = new ArrayList<>();
    private final ArrayList<Long> downloadIds = new ArrayList<>();

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Returns the live list, not a copy: a caller's add or remove changes this schedule.
     */
    public ArrayList<Integer> getLessonIds() {
        return lessonIds;
    }

    public ArrayList<Integer> getHqLessonIds() {
        return hqLessonIds;
    }

    public ArrayList<Long> getDownloadIds() {
        return downloadIds;
    }
}
