/*
 * Stores one question record for a user: a source value, the paper, lesson and course ids, a
 * practice time, a record kept as a JSON string and a last position. DBQuestionRecordDao maps it
 * to its table, reading and writing the fields in the order they are declared here. The getSafe
 * methods unbox fields with 0 for null.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBQUESTION_RECORD".
 */
public class DBQuestionRecord implements java.io.Serializable {

    /**
     * Field order matches the DAO's Properties ordinals 0 to 8 and its full-constructor call in
     * readEntity, so adding or reordering a field means changing both.
     */
    private Long id;
    private Long userId;
    private Integer source;
    private Integer paperId;
    private Integer lessonId;
    private Integer courseId;
    private Integer practiceTime;
    /**
     * Kept as raw text that this class never parses; it has no getSafe counterpart, so it may be
     * null.
     */
    private String recordJson;
    private Integer lastPosition;

    public DBQuestionRecord() {
    }

    public DBQuestionRecord(Long id) {
        this.id = id;
    }

    public DBQuestionRecord(Long id, Long userId, Integer source, Integer paperId, Integer lessonId, Integer courseId, Integer practiceTime, String recordJson, Integer lastPosition) {
        this.id = id;
        this.userId = userId;
        this.source = source;
        this.paperId = paperId;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.practiceTime = practiceTime;
        this.recordJson = recordJson;
        this.lastPosition = lastPosition;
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

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getPaperId() {
        return paperId;
    }

    public void setPaperId(Integer paperId) {
        this.paperId = paperId;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(Integer practiceTime) {
        this.practiceTime = practiceTime;
    }

    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }

    public Integer getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(Integer lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Each getSafe method unboxes with 0 for null; courseId has no such helper, so callers of
     * getCourseId must still check for null.
     */
    public int getSafeLastPosition() {
        return lastPosition == null ? 0 : lastPosition;
    }
    public int getSafeLessonId() {
        return lessonId == null ? 0 : lessonId;
    }
    public int getSafePaperId() {
        return paperId == null ? 0 : paperId;
    }
    public int getSafePracticeTime() {
        return practiceTime == null ? 0 : practiceTime;
    }
    public int getSafeSource() {
        return source == null ? 0 : source;
    }
    public long getSafeUserId() {
        return userId == null ? 0L : userId;
    }
}
