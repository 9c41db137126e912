package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBLessonRelation implements Serializable {
    private long safeLessonDownloadId;
    private Integer lessonId;
    private Integer lessonCanDownload;
    private Integer lessonWatchStatus;
    private Integer lessonLearnState;
    private int safeLesson_id;
    private Long id;
    private Integer goodsId;
    private Integer categoryId;
    private Integer courseId;
    private Long lessonDownloadId;
    private Long userId;
    private int safeLessonLearnState;
    private int safeLessonCanDownload;

    public long getSafeLessonDownloadId() {
        return safeLessonDownloadId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getLessonCanDownload() {
        return lessonCanDownload;
    }

    public void setLessonCanDownload(Integer lessonCanDownload) {
        this.lessonCanDownload = lessonCanDownload;
    }

    public Integer getLessonWatchStatus() {
        return lessonWatchStatus;
    }

    public void setLessonWatchStatus(Integer lessonWatchStatus) {
        this.lessonWatchStatus = lessonWatchStatus;
    }

    public Integer getLessonLearnState() {
        return lessonLearnState;
    }

    public void setLessonLearnState(Integer lessonLearnState) {
        this.lessonLearnState = lessonLearnState;
    }

    public int getSafeLesson_id() {
        return safeLesson_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Long getLessonDownloadId() {
        return lessonDownloadId;
    }

    public void setLessonDownloadId(Long lessonDownloadId) {
        this.lessonDownloadId = lessonDownloadId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getSafeLessonLearnState() {
        return safeLessonLearnState;
    }

    public int getSafeLessonCanDownload() {
        return safeLessonCanDownload;
    }
}
