/*
 * Holds one row of the video learn state table: lesson, product and goods ids, a total learn time,
 * a learn state, the lesson length and a last-frame state. Every field is a nullable wrapper, so
 * an unset value stays distinct from zero until it is read through one of the three getSafe
 * accessors at the end, which turn null into 0 instead of throwing a NullPointerException on
 * unboxing. The id-only constructor builds a key-only instance, and the full constructor takes its
 * arguments in field order.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBSYN_VIDEO_LEARN_STATE".
 */
public class DBSynVideoLearnState implements java.io.Serializable {

    /**
     * Nullable key that stays null until a constructor or setId assigns it.
     */
    private Long id;
    private Integer lessonId;
    private Integer productId;
    private Integer goodsId;
    private Long totalLearnTime;
    private Integer lessonLearnState;
    private Long lessonLength;
    private Integer lessonLastFrameState;

    /**
     * Leaves every field null, so each plain getter returns null and each getSafe accessor returns
     * 0.
     */
    public DBSynVideoLearnState() {
    }

    public DBSynVideoLearnState(Long id) {
        this.id = id;
    }

    public DBSynVideoLearnState(Long id, Integer lessonId, Integer productId, Integer goodsId, Long totalLearnTime, Integer lessonLearnState, Long lessonLength, Integer lessonLastFrameState) {
        this.id = id;
        this.lessonId = lessonId;
        this.productId = productId;
        this.goodsId = goodsId;
        this.totalLearnTime = totalLearnTime;
        this.lessonLearnState = lessonLearnState;
        this.lessonLength = lessonLength;
        this.lessonLastFrameState = lessonLastFrameState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getLessonLastFrameState() {
        return lessonLastFrameState;
    }

    public void setLessonLastFrameState(Integer lessonLastFrameState) {
        this.lessonLastFrameState = lessonLastFrameState;
    }

    /**
     * Unboxes the learn state with 0 standing in for null, so int comparisons never throw. A
     * stored 0 and a missing value read the same through this accessor.
     */
    public int getSafeLessonLearnState() {
        return lessonLearnState == null ? 0 : lessonLearnState;
    }
    /**
     * Same null-to-zero rule for the length, as a long: a null lessonLength gives 0L.
     */
    public long getSafeLessonLength() {
        return lessonLength == null ? 0L : lessonLength;
    }
    /**
     * Same rule for lessonId: null gives 0, so "no lesson" and lesson id 0 cannot be told apart
     * here.
     */
    public int getSafeLesson_id() {
        return lessonId == null ? 0 : lessonId;
    }
}
