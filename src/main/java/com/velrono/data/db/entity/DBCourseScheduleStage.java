/*
 * Holds one stage of a course schedule as a plain object whose persisted fields match the
 * DBCOURSE_SCHEDULE_STAGE columns one to one. DBCourseScheduleStageDao fills it through the full
 * constructor or the setters. The lessons list is not one of those columns, so it stays null after
 * a read until a caller assigns it.
 */
package com.velrono.data.db.entity;

import java.util.List;

public class DBCourseScheduleStage {

    /**
     * Null until the row is inserted; the DAO then writes the generated key back through setId.
     */
    private Long id;
    private int goodsId;
    private int scheduleId;
    private String scheduleName;
    /**
     * The upper-case name is kept as is; the DAO property for it is also named Alias.
     */
    private String Alias;
    private int stageId;
    private String stageName;
    private int sortNum;
    /**
     * Nothing ties learnedLessonNum to lessonNum; either may hold any int.
     */
    private int learnedLessonNum;
    private int lessonNum;
    private int freeStudyFlag;
    private String materialBatchUrl;
    private long userId;

    /**
     * 一个阶段的课节
     * 使用Dao之外的手动设置
     */
    private List<DBScheduleLesson> lessons;

    /**
     * Leaves every field at its default, with id and lessons null.
     */
    public DBCourseScheduleStage() {
    }

    /**
     * Parameters follow column ordinals 0 to 12, which the DAO's readEntity relies on when it
     * passes cursor values by position; lessons is not a parameter.
     */
    public DBCourseScheduleStage(Long id, int goodsId, int scheduleId, String scheduleName, String Alias, int stageId, String stageName, int sortNum, int learnedLessonNum, int lessonNum, int freeStudyFlag, String materialBatchUrl, long userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.Alias = Alias;
        this.stageId = stageId;
        this.stageName = stageName;
        this.sortNum = sortNum;
        this.learnedLessonNum = learnedLessonNum;
        this.lessonNum = lessonNum;
        this.freeStudyFlag = freeStudyFlag;
        this.materialBatchUrl = materialBatchUrl;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String Alias) {
        this.Alias = Alias;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getLearnedLessonNum() {
        return learnedLessonNum;
    }

    public void setLearnedLessonNum(int learnedLessonNum) {
        this.learnedLessonNum = learnedLessonNum;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public String getMaterialBatchUrl() {
        return materialBatchUrl;
    }

    public void setMaterialBatchUrl(String materialBatchUrl) {
        this.materialBatchUrl = materialBatchUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * May return null, because neither the constructor nor the DAO sets this list.
     */
    public List<DBScheduleLesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<DBScheduleLesson> lessons) {
        this.lessons = lessons;
    }
}
