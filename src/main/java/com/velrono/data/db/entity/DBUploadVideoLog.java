/*
 * Holds one upload log record: a lesson id, a user id, a JSON payload, a start time, a play
 * status, and a source id and type. getPlayStatus and getSafeId unbox their fields with a 0
 * default. DBUploadVideoLogDao binds values through getPlayStatus, so a null play status is
 * written to the table as 0 and never left as NULL.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBUPLOAD_VIDEO_LOG".
 */
public class DBUploadVideoLog implements java.io.Serializable {

    private Long id;
    private Integer upLessonId;
    private Long upUserId;
    /**
     * Raw JSON text, bound as a string at slot 4 by the DAO and never parsed in this class.
     */
    private String upLoadJson;
    private Long upStartTime;
    private Integer playStatus;
    private Long sourceId;
    private Integer sourceType;

    public DBUploadVideoLog() {
    }

    public DBUploadVideoLog(Long id) {
        this.id = id;
    }

    /**
     * DBUploadVideoLogDao.readEntity calls this constructor with cursor columns 0 through 7 in
     * this order. Reordering the parameters would shift every value it reads.
     */
    public DBUploadVideoLog(Long id, Integer upLessonId, Long upUserId, String upLoadJson, Long upStartTime, Integer playStatus, Long sourceId, Integer sourceType) {
        this.id = id;
        this.upLessonId = upLessonId;
        this.upUserId = upUserId;
        this.upLoadJson = upLoadJson;
        this.upStartTime = upStartTime;
        this.playStatus = playStatus;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUpLessonId() {
        return upLessonId;
    }

    public void setUpLessonId(Integer upLessonId) {
        this.upLessonId = upLessonId;
    }

    public Long getUpUserId() {
        return upUserId;
    }

    public void setUpUserId(Long upUserId) {
        this.upUserId = upUserId;
    }

    public String getUpLoadJson() {
        return upLoadJson;
    }

    public void setUpLoadJson(String upLoadJson) {
        this.upLoadJson = upLoadJson;
    }

    public Long getUpStartTime() {
        return upStartTime;
    }

    public void setUpStartTime(Long upStartTime) {
        this.upStartTime = upStartTime;
    }

    /** 0 until the log is marked played to the end (1): the uploads send it as a number. */
    public int getPlayStatus() {
        // A null field reads as 0, so after a load a NULL PLAY_STATUS column and a stored 0 look
        // the same to callers.
        return playStatus == null ? 0 : playStatus;
    }

    /**
     * Takes the wrapper, so the field itself can still hold null even though the getter never
     * returns it.
     */
    public void setPlayStatus(Integer playStatus) {
        this.playStatus = playStatus;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Returns 0L while no id is set, for example before insert. After insert the DAO's
     * updateKeyAfterInsert stores the row id, and this accessor returns it.
     */
    public long getSafeId() {
        return id == null ? 0L : id;
    }
}
