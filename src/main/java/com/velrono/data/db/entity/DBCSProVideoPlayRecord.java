/*
 * Records, per user and item, the last position reached in playback, identified by course, lesson,
 * knowledge and weikeId values. The class stores these values only and computes nothing. It
 * implements Serializable, so Java serialization can write out and read back a whole instance.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSPRO_VIDEO_PLAY_RECORD".
 */
public class DBCSProVideoPlayRecord implements java.io.Serializable {

    private Long id;
    /**
     * userId and knowledgeId are Long, while courseId, lessonId and weikeId are Integer, so
     * comparisons with ids held elsewhere may need conversion.
     */
    private Long userId;
    private Integer courseId;
    private Integer lessonId;
    private Long knowledgeId;
    private Integer weikeId;
    /**
     * Stored as given: nothing here clamps it, defaults it or checks it against a length.
     */
    private Long lastPlayPosition;

    /**
     * Leaves every field null.
     */
    public DBCSProVideoPlayRecord() {
    }

    public DBCSProVideoPlayRecord(Long id) {
        this.id = id;
    }

    /**
     * Copies all seven values in declared order; userId and knowledgeId are both Long and can be
     * swapped without a compile error.
     */
    public DBCSProVideoPlayRecord(Long id, Long userId, Integer courseId, Integer lessonId, Long knowledgeId, Integer weikeId, Long lastPlayPosition) {
        this.id = id;
        this.userId = userId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.knowledgeId = knowledgeId;
        this.weikeId = weikeId;
        this.lastPlayPosition = lastPlayPosition;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public Long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public Integer getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(Integer weikeId) {
        this.weikeId = weikeId;
    }

    public Long getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(Long lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

}
