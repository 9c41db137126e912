package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBLessonRecord implements Serializable {
    private Long id;
    private long lessonId;
    private long hqLessonId;
    private long courseScheduleId;
    private long secondCategoryId;
    private String secondCategoryName;
    private long categoryId;
    private String categoryName;
    private long userId;
    private long position;
    private String lessonName;
    private long watchTime;
    private long watchType;
    private long goodsId;
    private long goodsSkuId;
    private long hqProductId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public long getHqLessonId() {
        return hqLessonId;
    }

    public void setHqLessonId(long hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public long getCourseScheduleId() {
        return courseScheduleId;
    }

    public void setCourseScheduleId(long courseScheduleId) {
        this.courseScheduleId = courseScheduleId;
    }

    public long getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public long getWatchType() {
        return watchType;
    }

    public void setWatchType(long watchType) {
        this.watchType = watchType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public long getHqProductId() {
        return hqProductId;
    }

    public void setHqProductId(long hqProductId) {
        this.hqProductId = hqProductId;
    }
}
