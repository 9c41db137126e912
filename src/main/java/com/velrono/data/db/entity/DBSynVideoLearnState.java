package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBSynVideoLearnState implements Serializable {
    private Integer lessonId;
    private Integer productId;
    private Integer goodsId;
    private Long totalLearnTime;
    private Integer lessonLearnState;
    private Long lessonLength;
    private int safeLesson_id;
    private Long id;
    private Integer lessonLastFrameState;
    private int safeLessonLength;
    private int safeLessonLearnState;

    public Integer getLessonId() {
        return lessonId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Long getTotalLearnTime() {
        return totalLearnTime;
    }

    public void setTotalLearnTime(Long totalLearnTime) {
        this.totalLearnTime = totalLearnTime;
    }

    public Integer getLessonLearnState() {
        return lessonLearnState;
    }

    public void setLessonLearnState(Integer lessonLearnState) {
        this.lessonLearnState = lessonLearnState;
    }

    public Long getLessonLength() {
        return lessonLength;
    }

    public void setLessonLength(Long lessonLength) {
        this.lessonLength = lessonLength;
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

    public Integer getLessonLastFrameState() {
        return lessonLastFrameState;
    }

    public void setLessonLastFrameState(Integer lessonLastFrameState) {
        this.lessonLastFrameState = lessonLastFrameState;
    }

    public int getSafeLessonLength() {
        return safeLessonLength;
    }

    public int getSafeLessonLearnState() {
        return safeLessonLearnState;
    }
}
