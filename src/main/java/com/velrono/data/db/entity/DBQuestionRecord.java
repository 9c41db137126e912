package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBQuestionRecord implements Serializable {
    private int source;
    private String safeUserId;
    private String safeSource;
    private int paperId;
    private int safeLessonId;
    private int lessonId;
    private int id;
    private String safePaperId;
    private long userId;
    private int courseId;
    private int practiceTime;
    private long safePracticeTime;
    private String recordJson;
    private int lastPosition;
    private int safeLastPosition;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSafeUserId() {
        return safeUserId;
    }

    public String getSafeSource() {
        return safeSource;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getSafeLessonId() {
        return safeLessonId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSafePaperId() {
        return safePaperId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setPracticeTime(int practiceTime) {
        this.practiceTime = practiceTime;
    }

    public long getSafePracticeTime() {
        return safePracticeTime;
    }

    public String getRecordJson() {
        return recordJson;
    }

    public void setRecordJson(String recordJson) {
        this.recordJson = recordJson;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getSafeLastPosition() {
        return safeLastPosition;
    }
}
