/*
 * Holds one row linking a lesson to its goods, category, course and user, together with the
 * lesson's download and learning fields. It is a plain bean of boxed values where null means no
 * value. The getSafe methods unbox a field with 0 for null, and getLearnState turns the learn
 * state into display text. It is Serializable without an explicit serialVersionUID, so the JVM
 * derives one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBLESSON_RELATION".
 */
public class DBLessonRelation implements java.io.Serializable {

    /**
     * Long rather than long, so the key can be null.
     */
    private Long id;
    private Integer goodsId;
    private Integer categoryId;
    private Integer courseId;
    private Integer lessonId;
    private Integer lessonCanDownload;
    private Integer lessonWatchStatus;
    private Long lessonDownloadId;
    private Integer lessonLearnState;
    private Long userId;

    public DBLessonRelation() {
    }

    public DBLessonRelation(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order. Most neighbouring parameters share a type, so a
     * swapped pair still compiles and silently lands in the wrong field.
     */
    public DBLessonRelation(Long id, Integer goodsId, Integer categoryId, Integer courseId, Integer lessonId, Integer lessonCanDownload, Integer lessonWatchStatus, Long lessonDownloadId, Integer lessonLearnState, Long userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.categoryId = categoryId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.lessonCanDownload = lessonCanDownload;
        this.lessonWatchStatus = lessonWatchStatus;
        this.lessonDownloadId = lessonDownloadId;
        this.lessonLearnState = lessonLearnState;
        this.userId = userId;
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

    public Long getLessonDownloadId() {
        return lessonDownloadId;
    }

    public void setLessonDownloadId(Long lessonDownloadId) {
        this.lessonDownloadId = lessonDownloadId;
    }

    public Integer getLessonLearnState() {
        return lessonLearnState;
    }

    public void setLessonLearnState(Integer lessonLearnState) {
        this.lessonLearnState = lessonLearnState;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Each getSafe method returns its boxed field unboxed, with 0 in place of null, so callers can
     * compare or add without a null check.
     */
    public int getSafeLessonCanDownload() {
        return lessonCanDownload == null ? 0 : lessonCanDownload;
    }
    public long getSafeLessonDownloadId() {
        return lessonDownloadId == null ? 0L : lessonDownloadId;
    }
    /**
     * 0 is also a real learn state, so this returns 0 both for a lesson marked 0 and for one with
     * no state at all. getLearnState tells the two apart by returning empty text for null.
     */
    public int getSafeLessonLearnState() {
        return lessonLearnState == null ? 0 : lessonLearnState;
    }
    public int getSafeLesson_id() {
        return lessonId == null ? 0 : lessonId;
    }
    /** The learn state as the lists show it: -1 to study, 0 studying, 1 finished; "" otherwise. */
    public String getLearnState() {
        // Checked first because switching on a null Integer unboxes it and throws
        // NullPointerException.
        if (lessonLearnState == null) {
            return "";
        }
        switch (lessonLearnState) {
            case -1:
                return "待学习";
            case 0:
                return "学习中";
            case 1:
                return "已完成";
            // Any value outside -1 to 1, such as 2, gets empty text just like null.
            default:
                return "";
        }
    }

}
