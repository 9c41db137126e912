/*
 * Holds one stage of a course schedule: its names, lesson counts, a batch material URL, a
 * stage-level free-study flag and the list of ScheduleLesson entries in that stage.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.entity;

import java.util.List;

public class StageDetailInfo {
    private int stageId;
    private String name;
    private String alias;
    /**
     * lessonNum and learnedLessonNum are stored values; nothing here derives them from lessons, so
     * they can differ from its size.
     */
    private int lessonNum;
    private int learnedLessonNum;
    private String materialBatchUrl;
    /**
     * A stage-level flag kept apart from each lesson's own freeStudyFlag; this class copies
     * neither into the other.
     */
    private int freeStudyFlag;

    private List<ScheduleLesson> lessons;

    public String getAlias() {
        return alias;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public int getLearnedLessonNum() {
        return learnedLessonNum;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<ScheduleLesson> getLessons() {
        return lessons;
    }

    public String getMaterialBatchUrl() {
        return materialBatchUrl;
    }

    public String getName() {
        return name;
    }

    public int getStageId() {
        return stageId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setLearnedLessonNum(int learnedLessonNum) {
        this.learnedLessonNum = learnedLessonNum;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setLessons(List<ScheduleLesson> lessons) {
        this.lessons = lessons;
    }

    public void setMaterialBatchUrl(String materialBatchUrl) {
        this.materialBatchUrl = materialBatchUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }
}
