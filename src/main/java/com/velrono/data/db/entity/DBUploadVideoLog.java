package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBUploadVideoLog implements Serializable {
    private long safeId;
    private long id;
    private int upLessonId;
    private long upUserId;
    private String upLoadJson;
    private int sourceId;
    private int sourceType;
    private long upStartTime;
    private int playStatus;

    public long getSafeId() {
        return safeId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUpLessonId() {
        return upLessonId;
    }

    public void setUpLessonId(int upLessonId) {
        this.upLessonId = upLessonId;
    }

    public long getUpUserId() {
        return upUserId;
    }

    public void setUpUserId(long upUserId) {
        this.upUserId = upUserId;
    }

    public String getUpLoadJson() {
        return upLoadJson;
    }

    public void setUpLoadJson(String upLoadJson) {
        this.upLoadJson = upLoadJson;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUpStartTime(long upStartTime) {
        this.upStartTime = upStartTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
